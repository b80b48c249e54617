/*
 * Tests the daily summary from end to end against the real application, its database and
 * Robolectric's shadow alarm and notification managers. The first test seeds two reminders and one
 * stored summary day, then opens the summary screen from the list menu and edits days through the
 * time picker dialog. After saving, it fires the single summary alarm twice to check the
 * notification, the popup shown over the lock screen and both of the popup's close buttons. The
 * second test seeds data with no alarms set, sends the boot broadcast and checks that only active
 * reminders and the next summary are scheduled. day and weekDay read the real clock, so every
 * expected time is relative to today.
 */
package summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.app;
import static testutil.AppTestSupport.idle;
import static testutil.AppTestSupport.store;
import static testutil.AppTestSupport.texts;

import alarm.daily.task.reminder.pro.R;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.reminder.DayReminder;
import app.reminder.ReminderDatabase;
import app.ui.DateTimeHelper;
import database.AlarmStore;
import home.Activity_List;
import notify.Alarm_Receiver;

/** The daily summary set, saved, fired and shown; alarms set again after boot. */
@RunWith(RobolectricTestRunner.class)
public class DailySummaryTest {

    /**
     * Runs even when a test fails, so a failed test never leaves its database open for the next
     * one.
     */
    @After
    public void tearDown() throws Exception {
        testutil.AppTestSupport.resetDatabase();
    }

    /** Start of the day the given number of days from today, plus hour and minute. */
    static long day(int plusDays, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        // Seconds and milliseconds are cleared so results compare exactly with alarm trigger times
        // in assertEquals.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Midnight is set first and days are added after, so hour and minute land on the target
        // day; plusDays 1, hour 9, minute 15 gives tomorrow at 09:15 in the default time zone.
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    static int weekDay(int plusDays) {
        Calendar c = Calendar.getInstance();
        // Any time inside the day gives the same weekday; the result is a DAY_OF_WEEK value, 1 for
        // Sunday to 7 for Saturday.
        c.setTimeInMillis(day(plusDays, 12, 0));
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** The alarms whose intent goes to the given receiver. */
    static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            // Reads the receiver class of the intent saved behind each PendingIntent, so reminder
            // alarms and summary alarms are counted apart.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) out.add(a);
        }
        return out;
    }

    static AlarmManager alarmManager() {
        return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // performClick is true only when a click listener ran, so tapping a view with no handler
        // fails here instead of doing nothing.
        assertTrue(view.performClick());
        idle();
    }

    /** Taps a week day's row; the time picker dialog opens. */
    private static Dialog tapDay(Activity_Create_Summary screen, int weekDay) {
        // Day rows are tagged with their weekday number as a string; within a row, child 0 holds
        // the day name and child 1 the time or "Disabled".
        click(screen.getWindow().getDecorView().findViewWithTag(String.valueOf(weekDay)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String dayTime(Activity_Create_Summary screen, int weekDay) {
        ViewGroup row = screen.getWindow().getDecorView().findViewWithTag(String.valueOf(weekDay));
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private static String dayName(Activity_Create_Summary screen, int weekDay) {
        ViewGroup row = screen.getWindow().getDecorView().findViewWithTag(String.valueOf(weekDay));
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    private static Notification summaryNotification() {
        StatusBarNotification[] shown = notifications().getActiveNotifications();
        // Exactly one notification must be showing, so an extra or missing one fails here.
        assertEquals(1, shown.length);
        return shown[0].getNotification();
    }

    /** Fires the one summary alarm; the notification is posted and the next alarm set. */
    private static Notification fire() {
        List<ShadowAlarmManager.ScheduledAlarm> due = alarmsFor(Alarm_Receiver_Summary.class);
        assertEquals(1, due.size());
        shadowOf(alarmManager()).fireAlarm(due.get(0));
        idle();
        idle();
        Notification n = summaryNotification();
        assertEquals("CHANNEL_60", n.getChannelId());
        assertEquals("Daily summary", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, n.actions.length);
        assertEquals("VIEW ALL", n.actions[0].title.toString().trim());
        // The clock of java.util.Calendar is the real one: the next alarm is again the nearest ahead.
        List<ShadowAlarmManager.ScheduledAlarm> next = alarmsFor(Alarm_Receiver_Summary.class);
        assertEquals(1, next.size());
        // The expected time is fixed to tomorrow at 9:15, the one day the first test enables, so
        // fire only fits that setup.
        assertEquals(day(1, 9, 15), next.get(0).triggerAtTime);
        return n;
    }

    private static Notif_Popup_Summary openPopup(Notification n) {
        // The popup is built from the action's own saved intent, so it reads exactly the extras
        // the notification carried.
        Intent intent = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(Notif_Popup_Summary.class.getName(), intent.getComponent().getClassName());
        // The summary comes while the phone is locked; the popup shows over the lock screen.
        shadowOf(app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Notif_Popup_Summary popup = Robolectric.buildActivity(Notif_Popup_Summary.class, intent).setup().get();
        idle();
        return popup;
    }

    @Test
    public void summaryIsSetSavedFiredAndShown() {
        // Two active reminders, two and three days ahead, in different categories; the popup later
        // lists both with their icons.
        store("Call the bank", "", day(2, 8, 30), "A", "C1", "NA", "");
        store("Water the plants", "", day(3, 18, 45), "A", "C3", "NA", "");
        ArrayList<DayReminder> saved = new ArrayList<>();
        DayReminder earlier = new DayReminder();
        earlier.setDayOfWeek(weekDay(3));
        // Stored times use "H:M" without zero padding, so 7:05 is "7:5".
        earlier.setTime("7:5");
        saved.add(earlier);
        ReminderDatabase.getInstance(app()).replaceSummaryReminders(saved);
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(app().getString(R.string.key_timePickerMode), "2").commit();

        Activity_List home = Robolectric.buildActivity(Activity_List.class).setup().get();
        testutil.AppTestSupport.tapMenu(home, R.id.menu_daily_summary);
        // The summary screen is built from the intent the menu actually started, so its extras
        // match a real start.
        Activity_Create_Summary screen = Robolectric.buildActivity(Activity_Create_Summary.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        DateTimeHelper format = new DateTimeHelper(screen);
        assertEquals(format.formatTimeOf(7, 5), dayTime(screen, weekDay(3)));
        // A day with no stored time shows "Disabled".
        assertEquals("Disabled", dayTime(screen, weekDay(1)));

        Dialog picker = tapDay(screen, weekDay(1));
        TimePicker time = picker.findViewById(R.id.myTimePicker2);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals(DateFormat.is24HourFormat(screen), time.is24HourView());
        // A day with no stored time opens the picker at hour 10, while the stored day opens at its
        // own hour 7.
        assertEquals(10, (int) time.getHour());
        assertTrue(texts(picker.getWindow().getDecorView()).contains(dayName(screen, weekDay(1))));
        time.setHour(9);
        time.setMinute(15);
        click(picker.findViewById(R.id.dialogButtonOk));
        assertFalse(picker.isShowing());
        assertEquals(format.formatTimeOf(9, 15), dayTime(screen, weekDay(1)));

        picker = tapDay(screen, weekDay(3));
        assertEquals(7, (int) ((TimePicker) picker.findViewById(R.id.myTimePicker2)).getHour());
        // Disable turns the day back to "Disabled"; it is saved later as "0".
        click(picker.findViewById(R.id.dialogButtonDisable));
        assertEquals("Disabled", dayTime(screen, weekDay(3)));

        click(find(screen.getWindow().getDecorView(), "Save"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity_List.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Daily summary saved", ShadowToast.getTextOfLatestToast());
        // Saving writes one row for each of the seven weekdays: "9:15" for the enabled day and "0"
        // for the others, including the day that had 7:05.
        ArrayList<DayReminder> rows = new AlarmStore(app()).getDayReminders();
        assertEquals(7, rows.size());
        for (DayReminder row : rows) {
            assertEquals(row.getDayOfWeek() == weekDay(1) ? "9:15" : "0", row.getTime());
        }
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmsFor(Alarm_Receiver_Summary.class);
        assertEquals(1, alarms.size());
        // Only the enabled day gives an alarm, tomorrow at 9:15.
        assertEquals(day(1, 9, 15), alarms.get(0).triggerAtTime);

        Notification n = fire();
        // Tapping the notification and tapping its VIEW ALL action fire the same PendingIntent.
        assertEquals(n.contentIntent, n.actions[0].actionIntent);
        Notif_Popup_Summary popup = openPopup(n);
        View root = popup.getWindow().getDecorView();
        List<String> shown = texts(root);
        assertEquals("Daily summary", ((TextView) popup.findViewById(R.id.popHeader)).getText().toString());
        assertEquals(format.formatLongDate(System.currentTimeMillis()),
                ((TextView) popup.findViewById(R.id.popSubHeader)).getText().toString());
        assertTrue(shown.contains("Call the bank"));
        // formatTime on the seeded millis must give the same text the popup shows beside each
        // title.
        assertTrue(shown.contains(format.formatTime(day(2, 8, 30))));
        assertTrue(shown.contains("Water the plants"));
        assertTrue(shown.contains(format.formatTime(day(3, 18, 45))));
        ViewGroup list = popup.findViewById(R.id.recycler_list);
        assertEquals(2, list.getChildCount());
        // Rows appear in time order, which here is also store order, so each row's icon matches
        // its reminder's category.
        assertEquals(R.drawable.category_small_1, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.ivCategory))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.category_small_3, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.ivCategory))
                .getDrawable()).getCreatedFromResId());

        click(popup.findViewById(R.id.btnHome));
        // Each close button clears the notification and finishes the popup; only the home button
        // also starts Activity_List.
        assertEquals(0, notifications().getActiveNotifications().length);
        assertTrue(popup.isFinishing());
        assertEquals(Activity_List.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        // Firing again works because the alarm set again after the first firing is still
        // scheduled; fire checks there is exactly one.
        popup = openPopup(fire());
        click(popup.findViewById(R.id.btnDismiss));
        assertEquals(0, notifications().getActiveNotifications().length);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void bootSetsEveryActiveReminderAndTheNextSummary() {
        // Two future reminders plus one with status "C_M" two days in the past, which must get no
        // alarm.
        int first = store("Dentist", "", day(4, 10, 0), "A", "C2", "NA", "");
        int second = store("Gym", "", day(5, 7, 30), "A", "NA", "D", "Every day");
        store("Old one", "", day(-2, 9, 0), "C_M", "NA", "NA", "");
        ArrayList<DayReminder> days = new ArrayList<>();
        DayReminder summary = new DayReminder();
        summary.setDayOfWeek(weekDay(2));
        summary.setTime("20:0");
        days.add(summary);
        ReminderDatabase.getInstance(app()).replaceSummaryReminders(days);
        // Storing through the database schedules nothing, so every alarm seen after the broadcast
        // comes from boot handling.
        assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());

        // setPackage limits the broadcast to the app's own receivers so it can reach them.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        idle();

        List<ShadowAlarmManager.ScheduledAlarm> reminders = alarmsFor(Alarm_Receiver.class);
        assertEquals(2, reminders.size());
        List<Long> times = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : reminders) {
            times.add(a.triggerAtTime);
            // Each reminder alarm carries its reminder id in extra bID, the same id store
            // returned.
            ids.add(shadowOf(a.operation).getSavedIntent().getIntExtra("bID", 0));
        }
        assertTrue(times.contains(day(4, 10, 0)) && times.contains(day(5, 7, 30)));
        assertTrue(ids.contains(first) && ids.contains(second));
        List<ShadowAlarmManager.ScheduledAlarm> next = alarmsFor(Alarm_Receiver_Summary.class);
        assertEquals(1, next.size());
        // The only enabled day is two days ahead at 20:00, so that is where the next summary
        // lands.
        assertEquals(day(2, 20, 0), next.get(0).triggerAtTime);
    }
}
