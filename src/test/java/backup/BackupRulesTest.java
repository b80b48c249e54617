/*
 * Checks the manual backup screen's gatekeeping and import rules against database files built
 * outside the app's folders. A file passes isValidDatabase only when it has tREMINDER with the
 * full column list including cSTATUS, and each refused file, whether picked or shared, adds one
 * not-compatible dialog. Imports run either through the pick-and-confirm path or through
 * importReminders directly. importReminders returns true for an empty table, and returns false
 * with a corrupted-file alert, changing no rows, when a row cannot be read. tearDown resets the
 * database.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.reminder.Reminder;
import database.AlarmStore;

import static backup.BackupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The rules under manual backup: which files count as a reminder backup, and how their rows are imported. */
@RunWith(RobolectricTestRunner.class)
public class BackupRulesTest {
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, computed as a long because the
     * first factor is 24L.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Read once per test instance, so the next run expected after the import equals the stored
     * value exactly.
     */
    private final long now = System.currentTimeMillis();

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /** A database file whose tREMINDER has the given columns and one row of the given values. */
    private static File database(String name, String[] columns, Object... row) throws Exception {
        // Columns are created without types, and every value goes in through String.valueOf. For
        // example, the number 0 is stored as the text "0", and "not a time" sits in cFIRST_RUN.
        // Values pair with columns by position.
        File file = outsideFile(name);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE tREMINDER(" + String.join(",", columns) + ")");
        ContentValues values = new ContentValues();
        for (int i = 0; i < row.length; i++) values.put(columns[i], String.valueOf(row[i]));
        // Skipping the insert when no values are given leaves the table empty, as the empty.db
        // case needs.
        if (row.length > 0) db.insert("tREMINDER", null, values);
        db.close();
        return file;
    }

    /**
     * The full tREMINDER column list in order; Arrays.copyOf(ALL, 12) drops only the last column,
     * cSTATUS.
     */
    private static final String[] ALL = {"cID", "cTITLE", "cDESC", "cFIRST_RUN", "cNEXT_RUN", "cEND_DATE", "cADVANCE_RUN",
            "cADVANCE_RUN_DESC", "cREPEAT_TYPE", "cREPEAT_DESC", "cREPEAT_FREQ", "cCATEGORY", "cSTATUS"};

    @Test
    public void onlyAReminderDatabaseOfAnAcceptedTypeIsOffered() throws Exception {
        store("Dentist", "", now + DAY, "A", "C3", "NA", "One time");
        File good = copyDatabase();
        // The same table without cSTATUS, and with no rows.
        File noStatus = database("old.db", Arrays.copyOf(ALL, 12));
        File otherTable = outsideFile("other.db");
        // An empty SQLite file with no tREMINDER table at all.
        SQLiteDatabase.openOrCreateDatabase(otherTable, null).close();

        Activity_Backup_Manual activity = startManual(new Intent());
        assertTrue(activity.isValidDatabase(good));
        // The number of dialogs shown so far, so each refusal can be counted as exactly one new
        // dialog.
        int shown = dialogCount();
        for (File bad : new File[]{noStatus, otherTable}) {
            assertFalse(bad.getName(), activity.isValidDatabase(bad));
            assertEquals(activity.getString(R.string.alert_file_not_compatable), dialogText());
        }
        assertEquals(shown + 2, dialogCount());

        // A cancelled pick shows nothing.
        tap(activity, R.string.label_restore);
        // A cancelled result carries no data intent; the count staying at shown + 2 shows that the
        // screen adds no dialog for it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(shown + 2, dialogCount());

        // A shared file of another type is refused before it is read.
        startManual(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(good)));
        assertEquals(app().getString(R.string.alert_file_not_compatable), dialogText());
        // The seeded reminder is still the only one, so the refused share imported nothing.
        assertEquals(Collections.singletonList("Dentist"), titles());
    }

    @Test
    public void importKeepsEachRowAndStatusButNothingFromABrokenFile() throws Exception {
        int id = store("Gym", "Legs", now + DAY, "A", "C1", "D", "Every day");
        store("Call", "", now - DAY, "C_M", "C2", "NA", "One time");
        File backup = copyDatabase();
        // Empties the app, so every title after the import comes from the backup.
        new AlarmStore(app()).replaceAll(new ArrayList<>());

        Activity_Backup_Manual activity = startManual(new Intent());
        tap(activity, R.string.label_restore);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        idle();
        // The import waits for this dialog; nothing is written until confirm.
        assertEquals(activity.getString(R.string.confirm_import_all), dialogText());
        confirm();
        assertEquals(Arrays.asList("Gym", "Call"), titles());
        // Each row keeps the status it was stored with, including "C_M" for the reminder dated a
        // day back.
        assertEquals(Arrays.asList("A", "C_M"), statuses());
        Reminder gym = new AlarmStore(app()).getReminders().get(0);
        assertEquals("Legs", gym.getDescription());
        assertEquals(now + DAY, gym.getNextRunMillis());
        assertEquals("Every day", gym.getRepeatDescription());

        // A valid table with no rows counts as a successful import and leaves the existing
        // reminders untouched.
        assertTrue(activity.importReminders(database("empty.db", ALL)));
        assertEquals(Arrays.asList("Gym", "Call"), titles());

        // One row reuses Gym's id and has text in a time column; the false result and the
        // unchanged titles show that nothing from this file is kept.
        assertFalse(activity.importReminders(database("broken.db", ALL,
                id, "Bad", "", "not a time", 0, 0, 0, "", "NA", "", 0, "NA", "A")));
        assertEquals(activity.getString(R.string.alert_file_corrupted), dialogText());
        assertEquals(Arrays.asList("Gym", "Call"), titles());
    }
}
