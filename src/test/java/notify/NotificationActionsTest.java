/*
 * Robolectric tests of the actions on a fired reminder's notification. The first action opens
 * Custom_Snooze, whose chosen length sets a "_SNOOZE" alarm; the second dismisses both the
 * notification and an open popup without moving the next run. A third test checks the prompt that
 * leads to the system's app notification settings when notifications are off. Reminders are
 * scheduled through AlarmSteps, and tearDown resets the database so they do not carry over between
 * tests.
 */
package notify;

import static notify.AlarmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.app;
import static testutil.AppTestSupport.idle;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.NotificationSettingsActivity;
import database.AlarmStore;
import testutil.AppTestSupport;

/** Snooze and dismiss from the notification's actions; the notifications-off prompt. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {
    /**
     * One hour ahead keeps the run alarm in the future when it is set; the tests fire it directly
     * instead of waiting for it.
     */
    private final long run = System.currentTimeMillis() + 3600000L;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetDatabase();
    }

    @Test
    public void snoozeWithAChosenLengthFiresAgainThatMuchLater() throws Exception {
        int id = schedule("Laundry", run, "D", 1, "C4", 0);
        fire(id, "_RUN");
        // This is the stored next run after the run alarm fired, kept so the end can show that a
        // snooze leaves it alone.
        long next = new AlarmStore(app()).getReminder(id).getNextRunMillis();
        Notification notification = notification(id);
        Custom_Snooze snooze = Robolectric.buildActivity(Custom_Snooze.class,
                savedIntent(notification.actions[0].actionIntent)).setup().get();
        // The 30-minute length is chosen before pressing snooze, and pressed is read between the
        // clicks, so the expected due time is pressed plus 1,800,000 ms with 5 seconds of slack
        // for time spent in the click.
        snooze.findViewById(R.id.button30Min).performClick();
        long pressed = System.currentTimeMillis();
        snooze.findViewById(R.id.buttonSnooze).performClick();
        idle();

        long due = alarm(id, "_SNOOZE").triggerAtTime;
        assertTrue(Math.abs(due - (pressed + 30 * 60000L)) < 5000);
        // Setting the snooze cancels the notification and finishes the snooze screen.
        assertNull(notification(id));
        assertTrue(snooze.isFinishing());

        fire(id, "_SNOOZE");
        // A fired snooze posts again on channel "CHANNEL_50", and the stored next run is still the
        // value from before the snooze.
        assertEquals("CHANNEL_50", notification(id).getChannelId());
        assertEquals(next, new AlarmStore(app()).getReminder(id).getNextRunMillis());
    }

    @Test
    public void dismissActionClosesTheNotificationAndThePopupButKeepsTheNextRun() throws Exception {
        int id = schedule("Bins out", run, "W", 1, "NA", 0);
        Notif_Popup popup = firePopup(id);
        // This is the run alarm's trigger time after firing, read to prove that dismissing does
        // not reschedule it.
        long next = alarm(id, "_RUN").triggerAtTime;

        // The second action is sent directly, as the system would on a tap; it closes the popup
        // that firePopup opened as well as the notification.
        notification(id).actions[1].actionIntent.send();
        idle();
        assertNull(notification(id));
        assertTrue(popup.isFinishing());
        assertEquals(next, alarm(id, "_RUN").triggerAtTime);
    }

    @Test
    public void notificationsOffPromptLeadsToTheAppsNotificationSettings() {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // With notifications enabled by default no prompt shows; the latest dialog may be null, or
        // an earlier one that is no longer showing.
        screen.checkNotificationsEnabled(screen);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());

        // Turning notifications off in the shadow makes the same check show the prompt, and its
        // yes button starts the app notification settings intent with the app's package in the
        // package extra.
        shadowOf(notifications()).setNotificationsEnabled(false);
        screen.checkNotificationsEnabled(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogButtonYES).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("alarm.clock.calendar.reminder.pro", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
