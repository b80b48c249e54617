/*
 * Robolectric tests of Notif_Popup, the full-screen activity that a fired run alarm launches. Each
 * test schedules a reminder, opens the popup through firePopup, and presses its buttons or the
 * items of its more menu, then checks the started intents, the stored reminder, its alarms and
 * whether the popup finishes. more opens the overflow menu by its label and calls the item
 * listener directly, and confirm presses yes on the latest dialog. Reminders persist across popups
 * within one test, and tearDown resets the database afterwards.
 */
package notify;

import static notify.AlarmSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.app;
import static testutil.AppTestSupport.idle;
import static testutil.AppTestSupport.texts;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import create.Activity_Create;
import database.AlarmStore;
import testutil.AppTestSupport;

/** The full-screen popup of a fired reminder and its actions. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private final long run = System.currentTimeMillis() + 3600000L;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetDatabase();
    }

    /** Opens the popup's more menu and picks an item. */
    private static Menu more(Notif_Popup popup, Integer itemId) {
        // The more button is found by the label string's text or content description, so the
        // resource must match what the popup shows.
        press(popup, popup.getString(R.string.label_more_actions));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (itemId != null) {
            // The listener is called with the menu's own item instead of clicking a rendered row.
            // A null itemId only returns the menu, so item visibility can be inspected.
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
            idle();
        }
        return menu.getMenu();
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This fails if the action raised no dialog, which is how the tests tell an action that
        // asks first from one that acts at once.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogButtonYES).performClick();
        idle();
    }

    @Test
    public void showsTheReminderAndDismissClosesItsNotification() throws Exception {
        int id = schedule("Call mum", run, "W", 1, "C1", 0);
        Notif_Popup popup = firePopup(id);
        // texts collects the window's strings, and both the title and the description that
        // schedule builds from it must appear.
        assertTrue(texts(popup.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Call mum", "Notes of Call mum")));
        assertNotNull(notification(id));

        press(popup, popup.getString(R.string.btn_dismiss));
        assertNull(notification(id));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void snoozeOpensThePickerAndShareOffersTheText() throws Exception {
        // The snooze length is read per category. A "C1" reminder uses the c1 key, so the 15
        // stored here arrives as the "bSNOOZE_LEN" extra of the Custom_Snooze intent.
        prefs().edit().putString(app().getString(R.string.key_snoozeLength_c1), "15").commit();
        int id = schedule("Call mum", run, "W", 1, "C1", 0);
        Notif_Popup popup = firePopup(id);
        press(popup, popup.getString(R.string.btn_snooze));
        Intent snooze = shadowOf(popup).getNextStartedActivity();
        assertEquals(Custom_Snooze.class.getName(), snooze.getComponent().getClassName());
        assertEquals(15, snooze.getIntExtra("bSNOOZE_LEN", 0));

        // A fresh popup for the same reminder; firing again posts the notification that sharing
        // then cancels.
        popup = firePopup(id);
        press(popup, popup.getString(R.string.label_share));
        Intent chooser = shadowOf(popup).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Notes of Call mum"));
        // Share wraps the send intent in a chooser that also carries initial intents.
        assertNotNull(chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        assertNull(notification(id));
    }

    @Test
    public void deleteAsksFirstWhenTheSettingSaysSo() throws Exception {
        int id = schedule("Old task", run, "NA", 1, "NA", 0);
        Notif_Popup popup = firePopup(id);
        // A reminder with no repeat ("NA") has Complete hidden in the more menu.
        assertFalse(more(popup, null).findItem(R.id.btn_complete).isVisible());
        more(popup, R.id.btn_delete);
        // By default delete asks first, so the one reminder remains until the dialog is confirmed.
        assertTrue(new AlarmStore(app()).getReminders().size() == 1);
        confirm();
        assertTrue(new AlarmStore(app()).getReminders().isEmpty());
        assertTrue(popup.isFinishing());

        // With the delete-confirm preference at "2", delete acts without a dialog, and both the
        // reminder and its run alarm are gone at once.
        prefs().edit().putString(app().getString(R.string.key_deleteConfirm), "2").commit();
        int other = schedule("Daily task", run, "D", 1, "NA", 0);
        popup = firePopup(other);
        more(popup, R.id.btn_delete);
        assertTrue(new AlarmStore(app()).getReminders().isEmpty());
        assertNull(alarm(other, "_RUN"));
    }

    @Test
    public void editOpensTheEditorOrTheUnlockHintOnALockedScreen() throws Exception {
        int id = schedule("Plan trip", run, "D", 1, "NA", 0);
        Notif_Popup popup = firePopup(id);
        // Unlocked after opening, edit starts Activity_Create with the reminder's id. The second
        // popup stays locked, so edit starts MyAlert_LockScreen instead, whose OK button starts
        // the same editor and finishes.
        lockScreen(false);
        more(popup, R.id.btn_edit);
        Intent edit = shadowOf(popup).getNextStartedActivity();
        assertEquals(Activity_Create.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("bID", 0));

        popup = firePopup(id);
        more(popup, R.id.btn_edit);
        Intent hint = shadowOf(popup).getNextStartedActivity();
        assertEquals(MyAlert_LockScreen.class.getName(), hint.getComponent().getClassName());
        MyAlert_LockScreen lockScreen = Robolectric.buildActivity(MyAlert_LockScreen.class, hint).setup().get();
        lockScreen.findViewById(R.id.dialogButtonOK).performClick();
        edit = shadowOf(lockScreen).getNextStartedActivity();
        assertEquals(Activity_Create.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getIntExtra("bID", 0));
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void completeAndSkipNextRunForARepeatingReminder() throws Exception {
        AlarmStore store = new AlarmStore(app());
        int id = schedule("Gym", run, "D", 1, "NA", 0);
        Notif_Popup popup = firePopup(id);
        long next = store.getReminder(id).getNextRunMillis();
        more(popup, R.id.btn_skip_nextrun);
        confirm();
        // For a daily repeat with frequency 1, skipping moves both the stored next run and the run
        // alarm by exactly 86,400,000 ms (one day), and only after confirmation.
        assertEquals(next + 86400000L, store.getReminder(id).getNextRunMillis());
        assertEquals(next + 86400000L, alarm(id, "_RUN").triggerAtTime);
        assertTrue(popup.isFinishing());

        popup = firePopup(id);
        more(popup, R.id.btn_complete);
        // Complete sets the status to "C_M" and leaves no run alarm behind.
        assertEquals("C_M", store.getReminder(id).getStatus());
        assertNull(alarm(id, "_RUN"));
    }

    @Test
    public void closesWhenItsReminderIsDoneElsewhereOrGone() throws Exception {
        int id = schedule("Pay bill", run, "D", 1, "NA", 0);
        int other = schedule("Other", run, "D", 1, "NA", 0);
        Notif_Popup popup = firePopup(id);
        // Removing another reminder's alarm leaves this popup open, while removing its own
        // finishes it once the looper has run.
        new AlarmStore(app()).removeAlarm(other);
        idle();
        assertFalse(popup.isFinishing());
        new AlarmStore(app()).removeAlarm(id);
        idle();
        assertTrue(popup.isFinishing());

        popup = firePopup(other);
        // After the row is deleted, regaining window focus is enough for the popup to finish; the
        // test calls the focus callback directly.
        new AlarmStore(app()).delete(other);
        popup.onWindowFocusChanged(true);
        assertTrue(popup.isFinishing());
    }
}
