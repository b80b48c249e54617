/*
 * Static helpers shared by the backup tests. They start screens, create files outside the app's
 * folders, read reminders back from the app's store or from a database file, drive dialogs by view
 * id, and inspect scheduled alarms through the shadow AlarmManager. Every step that clicks or
 * starts something drains the main looper afterwards, so callers can assert at once. dialogText,
 * dialogTitle and confirm always act on the most recently shown dialog, so they depend on the
 * order in which screens show them.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.reminder.Reminder;
import database.AlarmStore;

import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.app;
import static testutil.AppTestSupport.idle;

/** Steps shared by the backup screens' tests. */
final class BackupSteps {
    private BackupSteps() {
    }

    /** The manual backup screen, started with the given intent. */
    static Activity_Backup_Manual startManual(android.content.Intent intent) {
        // setup takes the activity through create, start and resume, and idle then runs whatever
        // those steps posted, such as the handling of a shared intent.
        Activity_Backup_Manual activity = org.robolectric.Robolectric.buildActivity(Activity_Backup_Manual.class, intent).setup().get();
        idle();
        return activity;
    }

    static File databaseFile() {
        // The app's database file DB_REMINDER: copyDatabase copies it, and the agent test compares
        // its folder with the agent's.
        return app().getDatabasePath("DB_REMINDER");
    }

    /** A file of the test's own, outside the app's folders. */
    static File outsideFile(String name) {
        // Resolves inside a subfolder of Robolectric's temp directory, created on first use, so
        // the same name always gives the same path within a test.
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("outside").resolve(name).toFile();
    }

    /** The reminder titles a database file holds, in id order. */
    static List<String> titlesIn(File file) {
        List<String> out = new ArrayList<>();
        // try-with-resources closes both the read-only database and the cursor; ordering by cID
        // lists the rows in id order, not in insertion order.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT cTITLE FROM tREMINDER ORDER BY cID", null)) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    /** A copy of the current database file, as a backup made earlier. */
    static File copyDatabase() throws IOException {
        File copy = outsideFile("reminders.db");
        // Files.copy without options throws if the target already exists, so one test can call
        // this only once.
        Files.copy(databaseFile().toPath(), copy.toPath());
        return copy;
    }

    static List<String> titles() {
        List<String> out = new ArrayList<>();
        // The order is the one AlarmStore.getReminders returns, which the tests compare as a list.
        for (Reminder reminder : new AlarmStore(app()).getReminders()) out.add(reminder.getTitle());
        return out;
    }

    static List<String> statuses() {
        List<String> out = new ArrayList<>();
        for (Reminder reminder : new AlarmStore(app()).getReminders()) out.add(reminder.getStatus());
        return out;
    }

    /** Taps the screen's button that shows the given text. */
    static void tap(Activity activity, int text) {
        // Searches the whole window for the first TextView that shows exactly this text; if no
        // view matches, find returns null and performClick throws a NullPointerException.
        find(activity.getWindow().getDecorView(), activity.getString(text)).performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first, checking a parent before its children, so the first match in layout order
        // wins. A Button is a TextView, which is how a button's label matches here.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int dialogCount() {
        // Tests compare this count before and after an action to see how many dialogs it showed.
        return ShadowDialog.getShownDialogs().size();
    }

    /** The latest dialog's body text. */
    static String dialogText() {
        // Requires the latest dialog to use a layout with a TextView at R.id.text; otherwise the
        // cast or the getText call throws.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks the positive button by its id, then drains the looper so the confirmed work has
        // finished before the caller checks.
        dialog.findViewById(R.id.dialogButtonYES).performClick();
        idle();
    }

    /** Ids of the reminders whose run alarm is set, ascending. */
    static List<Integer> alarmIds() {
        List<Integer> out = new ArrayList<>();
        // Only PendingIntents whose saved intent has the action "_RUN" count, and the id is read
        // from the extra "bID", giving -1 when it is absent. Sorting makes the comparison
        // independent of order: ids 2 and 1 become [1, 2].
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            android.content.Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("_RUN".equals(intent.getAction())) out.add(intent.getIntExtra("bID", -1));
        }
        Collections.sort(out);
        return out;
    }

    /** Sets the daily summary for every week day. */
    static void summaryEveryDay() {
        // Days 1 to 7, each at "9:30", are saved through AlarmStore, so the restore finds a
        // summary to schedule.
        ArrayList<app.reminder.DayReminder> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            app.reminder.DayReminder dayReminder = new app.reminder.DayReminder();
            dayReminder.setDayOfWeek(day);
            dayReminder.setTime("9:30");
            days.add(dayReminder);
        }
        new AlarmStore(app()).saveDayReminders(days);
    }

    /** True when the daily summary alarm is set. */
    static boolean summaryAlarmSet() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Matches on the class name of the component in the saved intent; alarms without a
            // PendingIntent are skipped.
            if (alarm.operation != null && "summary.Alarm_Receiver_Summary".equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) return true;
        }
        return false;
    }
}
