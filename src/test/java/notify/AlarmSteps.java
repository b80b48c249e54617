/*
 * Shared helpers for the alarm tests drive a reminder through the app's real path. schedule stores
 * the reminder and lets Alarm_Receiver set its alarms, and alarm finds one of them in
 * Robolectric's shadow AlarmManager by the id and action in its saved intent. fire sends that
 * PendingIntent and idles so the receiver's work completes, and firePopup then builds the popup
 * from the posted notification's full-screen intent. Everything goes through the application
 * context, so preferences, database rows, notifications and alarms persist between calls within
 * one test until the tests reset them. press and find locate views by their shown text or content
 * description.
 */
package notify;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.app;
import static testutil.AppTestSupport.idle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;

/** Steps of the alarm tests: seed and schedule, let Android fire an alarm, open the popup, press. */
final class AlarmSteps {
    private AlarmSteps() {
    }

    /**
     * These are the default preferences of the application, the same store the app's settings
     * read, so tests can set values before they schedule.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The lookup is by the reminder id, so the tests rely on notifications being posted under that
     * id; the result is null once the notification is cancelled.
     */
    static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /** Stores an active reminder and sets its alarms as a save does; returns its id. */
    static int schedule(String title, long nextRun, String repeatType, int repeatFreq, String category, long advance) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setDescription("Notes of " + title);
        reminder.setFirstRun(nextRun);
        reminder.setNextRunMillis(nextRun);
        reminder.setRepeatType(repeatType);
        reminder.setRepeatFreq(repeatFreq);
        reminder.setRepeatDescription(repeatType);
        reminder.setCategory(category);
        reminder.setAdvanceRun(advance);
        reminder.setAdvanceRunDescription(advance > 0 ? "1 hour" : "");
        // The id returned by saveReminder must be set before setAlarm, because the alarms' intents
        // carry it as "bID" and alarm() matches on it.
        reminder.setId(ReminderDatabase.getInstance(app()).saveReminder(reminder));
        new Alarm_Receiver().setAlarm(app(), reminder);
        return reminder.getId();
    }

    /** The reminder's scheduled alarm of a kind ("_RUN", "_ADVANCE", "_SNOOZE"), or null. */
    static ScheduledAlarm alarm(int id, String kind) {
        AlarmManager manager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // The first alarm whose saved intent has both the id and the action kind wins, so with
        // several reminders scheduled the id tells them apart; a missing "bID" reads as 0.
        for (ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("bID", 0) == id && kind.equals(intent.getAction())) return alarm;
        }
        return null;
    }

    /** Android fires the alarm: its broadcast reaches the receiver, whose job then runs. */
    static void fire(int id, String kind) throws Exception {
        ScheduledAlarm alarm = alarm(id, kind);
        assertNotNull(kind + " alarm of " + id, alarm);
        // send delivers the saved broadcast as the system would at trigger time, and idle runs the
        // looper so the receiver's queued work and the notification posting finish before any
        // assertion.
        alarm.operation.send();
        idle();
    }

    static Intent savedIntent(PendingIntent pendingIntent) {
        return shadowOf(pendingIntent).getSavedIntent();
    }

    static void lockScreen(boolean locked) {
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(locked);
    }

    /**
     * Fires the run alarm and opens the popup its notification launches full screen, over a locked
     * screen (Robolectric's keyguard answers the popup's null dismiss callback only while locked).
     */
    static Notif_Popup firePopup(int id) throws Exception {
        fire(id, "_RUN");
        lockScreen(true);
        // setup runs create, start and resume on the exact intent the notification would launch,
        // so the popup sees the extras the receiver put there.
        Notif_Popup popup = Robolectric.buildActivity(Notif_Popup.class,
                savedIntent(notification(id).fullScreenIntent)).setup().get();
        idle();
        return popup;
    }

    /** Clicks the visible view showing the text (or described by it). */
    static void press(Activity activity, String text) {
        // The search starts from this activity's decor view, so views in other windows, such as
        // dialogs, are not reached.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        // A hidden view prunes its whole subtree, even children that are themselves marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A null description is compared as empty. The description is checked before TextView
        // text, and the depth-first walk returns the first match in child order.
        if (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) return view;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
