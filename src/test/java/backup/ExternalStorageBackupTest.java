/*
 * Exercises the older backup screen, which writes a single database file into a fixed folder on
 * external storage and restores from it. Both of its buttons first ask for a storage permission;
 * the test grants it on the application shadow and then calls onRequestPermissionsResult itself,
 * which delivers the user's answer. Overwriting an existing file and every restore wait for a
 * confirmation dialog, and the restore's check box chooses between appending the backup rows and
 * replacing all reminders. setUp marks storage as mounted and fixes the expected file path, and
 * tearDown resets the database.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import database.AlarmStore;

import static backup.BackupSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The pre-API-30 screen's backup folder on external storage. */
@RunWith(RobolectricTestRunner.class)
public class ExternalStorageBackupTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final long now = System.currentTimeMillis();
    private File backupFile;

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted in every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The folder and file name that the screen is expected to write, under the external
        // storage directory.
        backupFile = new File(Environment.getExternalStorageDirectory(), "BACKUP_REMINDER_MADE_EASY/BACKUP_REMINDER_MADE_EASY.db");
    }

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    private static Activity_Backup_Manual_PreApi30 start() {
        Activity_Backup_Manual_PreApi30 activity = Robolectric.buildActivity(Activity_Backup_Manual_PreApi30.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void backupAsksForPermissionThenWritesTheFolderFileAndOverwritesAfterConfirm() throws Exception {
        store("Gym", "", now + DAY, "A", "C1", "NA", "One time");
        Activity_Backup_Manual_PreApi30 activity = start();
        tap(activity, R.string.label_backup_now);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Backup asks only for write access, and nothing is written while the request is pending.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(backupFile.exists());

        // The user allows it.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant makes later permission checks pass, and this call delivers the user's answer
        // to the screen.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals("Success!", dialogTitle());
        assertEquals(Collections.singletonList("Gym"), titlesIn(backupFile));

        // The bytes of the first backup, kept to prove that the second tap leaves the file
        // unchanged until the overwrite is confirmed.
        byte[] first = Files.readAllBytes(backupFile.toPath());
        store("Call", "", now + DAY, "A", "C2", "NA", "One time");
        // Write access is already granted, so the second tap goes straight to the overwrite
        // warning.
        tap(activity, R.string.label_backup_now);
        assertEquals("Backup file already exists and will be overwritten.", dialogText());
        assertArrayEquals(first, Files.readAllBytes(backupFile.toPath()));
        confirm();
        assertEquals(Arrays.asList("Gym", "Call"), titlesIn(backupFile));
    }

    @Test
    public void restoreAppendsOrReplacesPerTheCheckBoxAfterConfirm() throws Exception {
        store("Gym", "", now + DAY, "A", "C1", "NA", "One time");
        store("Call", "", now + 2 * DAY, "A", "C2", "NA", "One time");
        summaryEveryDay();
        // Builds the backup by hand. Gym, Call and the summary days are copied into the folder,
        // then the app is cleared and only Dentist is stored, so appending and replacing produce
        // different lists.
        backupFile.getParentFile().mkdirs();
        Files.copy(databaseFile().toPath(), backupFile.toPath());
        new AlarmStore(app()).replaceAll(new ArrayList<>());
        new AlarmStore(app()).saveDayReminders(new ArrayList<>());
        store("Dentist", "", now + 3 * DAY, "A", "C3", "NA", "One time");

        Activity_Backup_Manual_PreApi30 activity = start();
        ((CheckBox) activity.findViewById(R.id.checkBoxRestoreType)).setChecked(true);
        // The ticked box selects append, and the confirmation text below then mentions "Append".
        tap(activity, R.string.label_restore);
        // The user allows reading; the restore still waits for the confirmation.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertTrue(dialogText().contains("Append"));
        // Still only Dentist: granting access alone does not import anything.
        assertEquals(Collections.singletonList("Dentist"), titles());
        confirm();
        // Append keeps Dentist first and adds the backup's rows after it, each with a run alarm,
        // three in all.
        assertEquals(Arrays.asList("Dentist", "Gym", "Call"), titles());
        assertEquals(3, alarmIds().size());

        ((CheckBox) activity.findViewById(R.id.checkBoxRestoreType)).setChecked(false);
        // Unticked, the tap leads to the replace confirmation, whose text has no "Append".
        tap(activity, R.string.label_restore);
        assertFalse(dialogText().contains("Append"));
        confirm();
        assertEquals("Success!", dialogTitle());
        // Replace drops Dentist and the appended copies, leaving only the backup's rows. They get
        // run alarms for ids 1 and 2, and the summary alarm is set again from the restored day
        // rows.
        assertEquals(Arrays.asList("Gym", "Call"), titles());
        assertEquals(Arrays.asList(1, 2), alarmIds());
        assertTrue(summaryAlarmSet());
    }
}
