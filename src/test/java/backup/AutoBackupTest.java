/*
 * Drives the backup screens and checks how each one hands off to the next, then calls the backup
 * agent's restore directly. The navigation test builds each activity fresh, taps a button found by
 * its label text, and reads the next started activity from the shadow. The restore test seeds one
 * reminder and the daily summary, runs onRestore with empty backup data, and drains the main
 * looper before it checks the alarms and the reminder's descriptions. tearDown resets the database
 * so each test starts empty.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.BackupDataInputBuilder;

import java.io.File;
import java.util.Collections;

import app.reminder.Reminder;
import database.AlarmStore;

import static backup.BackupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The automatic-backup screen, and the backup agent's restore. */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /**
     * Returns the class name of the activity that from started, and asserts that from is
     * finishing, so each hop checks both that the screen moved on and that it closed itself; a
     * screen that started nothing fails here with a NullPointerException.
     */
    private static String next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue(from.isFinishing());
        return started.getComponent().getClassName();
    }

    @Test
    public void backupScreensReachEachOther() {
        Activity manual = Robolectric.buildActivity(Activity_Backup_Manual.class).setup().get();
        tap(manual, R.string.auto);
        assertEquals(Activity_Backup_Auto.class.getName(), next(manual));

        Activity auto = Robolectric.buildActivity(Activity_Backup_Auto.class).setup().get();
        assertEquals("Backup (Automatic)", auto.getTitle().toString());
        tap(auto, R.string.manual);
        assertEquals(Activity_Backup_Manual.class.getName(), next(auto));

        // A fresh activity is built because the previous one has already finished and next
        // consumed its started intent.
        auto = Robolectric.buildActivity(Activity_Backup_Auto.class).setup().get();
        auto.onBackPressed();
        assertEquals(Activity_Backup_Manual.class.getName(), next(auto));

        Activity folder = Robolectric.buildActivity(Activity_Backup_Manual_PreApi30.class).setup().get();
        tap(folder, R.string.label_backup_new);
        assertEquals(Activity_Backup_Manual.class.getName(), next(folder));
    }

    @Test
    public void agentRestoreReschedulesAlarmsAndRefreshesDescriptions() throws Exception {
        // Due an hour ahead, so the restore has a future time to schedule; the stored repeat
        // description "stale" is the text the restore must replace with the one-time text checked
        // at the end.
        int id = store("Gym", "", System.currentTimeMillis() + 60 * 60 * 1000, "A", "C1", "NA", "stale");
        summaryEveryDay();
        Backup_Auto agent = Robolectric.buildBackupAgent(Backup_Auto.class).create().get();
        // This assertion requires the agent's getFilesDir to return the folder that holds the
        // database file.
        assertEquals(databaseFile().getParentFile(), agent.getFilesDir());

        File state = outsideFile("state");
        // Empty backup data with app version 1: no entities are read, so the checks below cover
        // only what the restore does with the database already in place.
        agent.onRestore(BackupDataInputBuilder.newBuilder().build(), 1,
                ParcelFileDescriptor.open(state, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE));
        // Runs any work the restore posted before the checks.
        idle();

        // Exactly one run alarm, for the seeded id; the summary alarm is checked separately.
        assertEquals(Collections.singletonList(id), alarmIds());
        assertTrue(summaryAlarmSet());
        Reminder restored = new AlarmStore(app()).getReminder(id);
        assertEquals(app().getString(R.string.repeat_one_time), restored.getRepeatDescription());
        assertEquals(app().getString(R.string.select_none), restored.getAdvanceRunDescription());
    }
}
