/*
 * Checks how reminder alarms are scheduled and fired: reminders are saved through the editor or
 * written with AlarmSteps.schedule, alarm(id, tag) reads the pending _RUN or _ADVANCE alarm (null
 * once cancelled), fire delivers it, and notification(id) reads what was posted. After a run
 * fires, the stored next run and the rescheduled _RUN alarm must agree, and a reminder that ends
 * becomes C_A with its alarm gone. The tests also cover channel choice, the popup preference,
 * quiet time, moveToNextRun for each repeat kind, and home and restore actions that set or cancel
 * alarms.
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
import static testutil.AppTestSupport.tapMenu;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.reminder.Reminder;
import create.Activity_Create;
import database.AlarmStore;
import home.Activity_List;
import testutil.AppTestSupport;

/** A saved reminder's alarm fires, notifies and moves the reminder on. */
@RunWith(RobolectricTestRunner.class)
public class AlarmFiresTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetDatabase();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // clear() zeroes every field including milliseconds, so the result is exact to the minute
        // in the default zone; months are zero-based, so at(2031, 0, 31, 10, 0) is 31 January
        // 2031, 10:00.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // idle() lets the click's handlers finish before the next step reads anything.
        idle();
    }

    @Test
    public void savedDailyReminderFiresOnItsCategoryChannelAndMovesToTheNextDay() throws Exception {
        Activity_List home = Robolectric.buildActivity(Activity_List.class).setup().get();
        tapMenu(home, R.id.menu_new_reminder);
        // The editor is built from the intent the home menu started, the path a user takes.
        Activity_Create editor = Robolectric.buildActivity(Activity_Create.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.txtTitle)).setText("Stand-up");
        Calendar run = Calendar.getInstance();
        // Tomorrow at 09:00 is in the future whatever the current time.
        run.add(Calendar.DATE, 1);
        editor.txtStartDate.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.myDatePicker1)).updateDate(run.get(Calendar.YEAR), run.get(Calendar.MONTH), run.get(Calendar.DAY_OF_MONTH));
        clickIn(dialog, R.id.dialogButtonOk);
        editor.txtViewTime.performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.myTimePicker1)).setHour(9);
        ((TimePicker) dialog.findViewById(R.id.myTimePicker1)).setMinute(0);
        clickIn(dialog, R.id.dialogButtonOk);
        editor.txtViewRepeat.performClick();
        idle();
        clickIn(ShadowDialog.getLatestDialog(), R.id.txtView_D);
        editor.categoryView.performClick();
        idle();
        // Category button 2 is chosen; the notification later goes out on CHANNEL_30.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btnCategory_2);
        editor.findViewById(R.id.btnSave).performClick();
        idle();

        int id = new AlarmStore(app()).getActiveReminders("").get(0).getId();
        long first = at(run.get(Calendar.YEAR), run.get(Calendar.MONTH), run.get(Calendar.DAY_OF_MONTH), 9, 0);
        // The first _RUN alarm sits at the chosen date and 09:00 exactly.
        assertEquals(first, alarm(id, "_RUN").triggerAtTime);

        fire(id, "_RUN");
        Notification notification = notification(id);
        assertEquals("CHANNEL_30", notification.getChannelId());
        assertEquals("Stand-up", notification.extras.getString(Notification.EXTRA_TITLE));
        // Two actions: snooze launches Custom_Snooze with 10 in bSNOOZE_LEN, dismiss sends
        // _DISMISS to AlarmAction_Receiver; the full-screen intent opens Notif_Popup for this id.
        assertEquals(2, notification.actions.length);
        Intent snooze = savedIntent(notification.actions[0].actionIntent);
        assertEquals(Custom_Snooze.class.getName(), snooze.getComponent().getClassName());
        assertEquals(10, snooze.getIntExtra("bSNOOZE_LEN", 0));
        Intent dismiss = savedIntent(notification.actions[1].actionIntent);
        assertEquals("_DISMISS", dismiss.getAction());
        assertEquals(AlarmAction_Receiver.class.getName(), dismiss.getComponent().getClassName());
        Intent popup = savedIntent(notification.fullScreenIntent);
        assertEquals(Notif_Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals(id, popup.getIntExtra("bID", 0));

        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(first);
        // A calendar day is added rather than 86,400,000 ms, so the expected run stays at 09:00
        // across a daylight-saving change.
        next.add(Calendar.DATE, 1);
        assertEquals(next.getTimeInMillis(), new AlarmStore(app()).getReminder(id).getNextRunMillis());
        assertEquals(next.getTimeInMillis(), alarm(id, "_RUN").triggerAtTime);
    }

    @Test
    public void oneTimeReminderCompletesAndPopupSettingOneKeepsItToTheNotification() throws Exception {
        // Popup value "1" for category C1 leaves the notification without a full-screen intent.
        prefs().edit().putString(app().getString(R.string.key_popupNotification_c1), "1").commit();
        // schedule takes title, next run, repeat type, frequency, category and advance offset in
        // ms; NA makes it one-time, so firing completes it as C_A with no further _RUN alarm.
        int id = schedule("Dentist", System.currentTimeMillis() + 3600000L, "NA", 1, "C1", 0);

        fire(id, "_RUN");
        assertEquals("CHANNEL_20", notification(id).getChannelId());
        assertNull(notification(id).fullScreenIntent);
        assertEquals("C_A", new AlarmStore(app()).getReminder(id).getStatus());
        assertNull(alarm(id, "_RUN"));
    }

    @Test
    public void advanceAlarmFiresFirstAndOnlyNotifies() throws Exception {
        long run = System.currentTimeMillis() + 3 * 3600000L;
        // An offset of 3,600,000 ms (one hour) before a run three hours out puts the _ADVANCE
        // alarm at run − 1 h.
        int id = schedule("Flight", run, "D", 1, "NA", 3600000L);
        assertEquals(run - 3600000L, alarm(id, "_ADVANCE").triggerAtTime);

        fire(id, "_ADVANCE");
        assertEquals("CHANNEL_10", notification(id).getChannelId());
        // The advance notice uses CHANNEL_10 and marks its popup with bIS_ADVANCE_NOTIFY, while
        // the main run and its _RUN alarm stay unchanged.
        assertTrue(savedIntent(notification(id).fullScreenIntent).getBooleanExtra("bIS_ADVANCE_NOTIFY", false));
        assertEquals(run, new AlarmStore(app()).getReminder(id).getNextRunMillis());
        assertEquals(run, alarm(id, "_RUN").triggerAtTime);
    }

    @Test
    public void quietTimeSilencesOnlyHourlyRemindersOfItsCategory() throws Exception {
        // Default quiet time 00:00-23:59 covers almost every minute of the day.
        prefs().edit().putString(app().getString(R.string.key_quietTime_default), "00:00-23:59").commit();
        // Integer division drops the seconds, then ten minutes are added: 12:34:56 becomes
        // 12:44:00.
        long run = (System.currentTimeMillis() / 60000L + 10) * 60000L;
        int hourly = schedule("Drink water", run, "H", 1, "NA", 0);
        int hourlyOnDays = schedule("Stretch", run, "H-1234567", 2, "NA", 0);
        int daily = schedule("Vitamins", run, "D", 1, "NA", 0);
        int otherCategory = schedule("Check mail", run, "H", 1, "C3", 0);

        fire(hourly, "_RUN");
        fire(hourlyOnDays, "_RUN");
        fire(daily, "_RUN");
        fire(otherCategory, "_RUN");
        // Both hourly forms in category NA are silenced; the daily reminder and the hourly one in
        // C3 still notify.
        assertNull(notification(hourly));
        assertNull(notification(hourlyOnDays));
        assertNotNull(notification(daily));
        assertNotNull(notification(otherCategory));
        // A silenced hourly reminder still moves on by one hour, 3,600,000 ms.
        assertEquals(run + 3600000L, new AlarmStore(app()).getReminder(hourly).getNextRunMillis());
    }

    @Test
    public void nextRunFollowsEachRepeatKindAndEndsAtTheEndDate() {
        Alarm_Receiver receiver = new Alarm_Receiver();
        AlarmStore store = new AlarmStore(app());
        // 31 January 2031 is a Friday; it serves as both first run and current run unless a row
        // says otherwise.
        long friday = at(2031, 0, 31, 10, 0);
        // Columns: type, frequency, first run, current next run, expected next run. Month steps
        // from 31 January clamp to 28 February, and from there return to 31 March because the
        // first run keeps day 31; yearly from 29 February 2032 gives 28 February 2033. WD-246 from
        // Friday gives Monday 3 February; Nth-2 with 3 gives the third Monday, 17 February; H-17
        // with 12 skips Friday 22:00, an unticked day, to Saturday 1 February 10:00.
        Object[][] cases = {
                {"H", 3, friday, friday, at(2031, 0, 31, 13, 0)},
                {"D", 2, friday, friday, at(2031, 1, 2, 10, 0)},
                {"W", 1, friday, friday, at(2031, 1, 7, 10, 0)},
                {"M", 1, friday, friday, at(2031, 1, 28, 10, 0)},
                {"M", 1, friday, at(2031, 1, 28, 10, 0), at(2031, 2, 31, 10, 0)},
                {"Y", 1, at(2032, 1, 29, 10, 0), at(2032, 1, 29, 10, 0), at(2033, 1, 28, 10, 0)},
                {"WD-246", 1, friday, friday, at(2031, 1, 3, 10, 0)},
                {"Nth-2", 3, friday, friday, at(2031, 1, 17, 10, 0)},
                {"H-17", 12, friday, friday, at(2031, 1, 1, 10, 0)},
        };
        for (Object[] c : cases) {
            int id = schedule("r", (Long) c[3], (String) c[0], (Integer) c[1], "NA", 0);
            Reminder reminder = store.getReminder(id);
            // The first run is set only on the loaded object, which is the one passed to
            // moveToNextRun.
            reminder.setFirstRun((Long) c[2]);
            receiver.moveToNextRun(app(), reminder);
            assertEquals(c[0] + "/" + c[3], c[4], store.getReminder(id).getNextRunMillis());
            assertEquals(c[4], alarm(id, "_RUN").triggerAtTime);
        }

        int ending = schedule("last", friday, "D", 1, "NA", 0);
        Reminder reminder = store.getReminder(ending);
        // The end date is two hours after the run, so the next daily run on 1 February is past it
        // and the reminder completes with no _RUN alarm.
        reminder.setEndDateMillis(at(2031, 0, 31, 12, 0));
        receiver.moveToNextRun(app(), reminder);
        assertEquals("C_A", store.getReminder(ending).getStatus());
        assertNull(alarm(ending, "_RUN"));
    }

    @Test
    public void homeActionsAndRestoreSetAndCancelAlarms() {
        long run = System.currentTimeMillis() + 3600000L;
        // Stored as C_M with no alarm, so the alarm checked next comes from reactivation.
        int done = AppTestSupport.store("Done", "", run, "C_M", "NA", "D", "Daily");
        Activity_List home = Robolectric.buildActivity(Activity_List.class).setup().get();
        idle();

        home.reactivateReminder(done);
        assertEquals(run, alarm(done, "_RUN").triggerAtTime);
        home.copyReminder(done);
        // Ids are taken as consecutive, so the copy of done has id done + 1.
        int copy = done + 1;
        assertEquals(run, alarm(copy, "_RUN").triggerAtTime);
        home.removeReminder(done);
        assertNull(alarm(done, "_RUN"));
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        ids.add(copy);
        home.deleteItems(ids);
        assertNull(alarm(copy, "_RUN"));

        int completed = schedule("Finish", run, "D", 1, "NA", 0);
        // Marking a reminder completed must cancel its pending _RUN alarm.
        new AlarmStore(app()).markCompleted(completed);
        assertNull(alarm(completed, "_RUN"));

        AlarmStore store = new AlarmStore(app());
        int old = schedule("Before restore", run, "D", 1, "NA", 0);
        // Snapshot before the simulated restore; then "Restored" is added and "old" deleted
        // through ReminderDatabase, so syncReminders must cancel old's alarm and schedule
        // Restored's at run + 60,000 ms.
        java.util.ArrayList<Reminder> previous = store.getReminders();
        int restored = AppTestSupport.store("Restored", "", run + 60000L, "A", "NA", "D", "Daily");
        app.reminder.ReminderDatabase.getInstance(app()).deleteById(old);
        store.syncReminders(previous);
        assertNull(alarm(old, "_RUN"));
        assertEquals(run + 60000L, alarm(restored, "_RUN").triggerAtTime);
    }
}
