/*
 * Covers the manual backup screen from start to finish. Backing up offers a copy of the database
 * through a content provider inside a chooser. Restoring takes a file from a picker result or from
 * a share intent, checks it, asks for confirmation, and then imports it. The confirmed import adds
 * the backup's rows to those already present and schedules a run alarm for each. A refused file
 * shows the not-compatible alert under the invalid-file title and leaves the reminders as they
 * were.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import database.AlarmStore;

import static backup.BackupSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** Back up by sharing a copy of the database; restore from a picked or shared file. */
@RunWith(RobolectricTestRunner.class)
public class ManualBackupTest {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final long now = System.currentTimeMillis();

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /** A backup holding "Gym" and "Call", then the app holding "Dentist" alone. */
    private File backupThenOtherReminders() throws Exception {
        store("Gym", "", now + DAY, "A", "C1", "NA", "One time");
        store("Call", "", now + 2 * DAY, "A", "C2", "NA", "One time");
        // Copied while only Gym and Call are stored, before the app is emptied and Dentist added.
        File backup = copyDatabase();
        new AlarmStore(app()).replaceAll(new ArrayList<>());
        store("Dentist", "", now + 3 * DAY, "A", "C3", "NA", "One time");
        return backup;
    }

    @Test
    public void backupSharesTheDatabaseThroughTheProviderOrAlertsWhenEmpty() throws Exception {
        // The screen is opened from the home list's menu, so the test also proves that the menu
        // item starts it.
        home.Activity_List list = Robolectric.buildActivity(home.Activity_List.class).setup().get();
        testutil.AppTestSupport.tapMenu(list, R.id.menu_backup);
        Activity_Backup_Manual activity = startManual(shadowOf(list).getNextStartedActivity());
        tap(activity, R.string.label_backup_now);
        // With no reminders stored, backup shows an alert and starts no activity.
        assertEquals(activity.getString(R.string.alert_no_reminders_to_backup), dialogText());
        assertNull(shadowOf(activity).getNextStartedActivity());

        store("Gym", "", now + DAY, "A", "C1", "NA", "One time");
        tap(activity, R.string.label_backup_now);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // A content URI under this authority, so the receiving app reads the file through the
        // app's provider rather than through a file path.
        assertEquals("alarm.clock.calendar.reminder.pro", stream.getAuthority());
        File shared = outsideFile("shared.db");
        // Reads the stream through the content resolver, as a receiving app would, and copies it
        // out so that titlesIn can open it as a database.
        try (InputStream in = app().getContentResolver().openInputStream(stream)) {
            Files.copy(in, shared.toPath());
        }
        assertEquals(Collections.singletonList("Gym"), titlesIn(shared));
    }

    @Test
    public void pickedBackupIsConfirmedThenImportedAndScheduled() throws Exception {
        File backup = backupThenOtherReminders();
        Activity_Backup_Manual activity = startManual(new Intent());
        tap(activity, R.string.label_restore);

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A RESULT_OK whose data is the backup's file URI plays the user picking that file.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));
        idle();
        // The _extra confirmation text appears, and nothing has been imported yet.
        assertEquals(activity.getString(R.string.confirm_import_all_extra), dialogText());
        assertEquals(Collections.singletonList("Dentist"), titles());

        confirm();
        // All three reminders are present after the confirm, and each one has a run alarm.
        assertEquals(Arrays.asList("Gym", "Call", "Dentist"), titles());
        assertEquals(activity.getString(R.string.alert_backup_success), dialogText());
        assertEquals(3, alarmIds().size());
    }

    @Test
    public void incompatiblePickedFileAlertsAndChangesNothing() throws Exception {
        store("Dentist", "", now + DAY, "A", "C3", "NA", "One time");
        File notes = outsideFile("notes");
        // Plain text bytes, not an SQLite file.
        Files.write(notes.toPath(), "not a database, just some notes".getBytes());
        Activity_Backup_Manual activity = startManual(new Intent());
        tap(activity, R.string.label_restore);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        idle();

        assertEquals(activity.getString(R.string.alert_file_not_compatable), dialogText());
        assertEquals(activity.getString(R.string.alert_invalid_file), dialogTitle());
        assertEquals(Collections.singletonList("Dentist"), titles());
    }

    @Test
    public void fileSharedIntoTheScreenTakesTheSamePath() throws Exception {
        File backup = backupThenOtherReminders();
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(backup));
        // The manifest must route this share to the manual screen; queryIntentActivities resolves
        // it against the declared filters.
        assertTrue(app().getPackageManager().queryIntentActivities(share, 0).stream()
                .anyMatch(info -> info.activityInfo.name.equals(Activity_Backup_Manual.class.getName())));
        // Starting with the share intent brings up the same confirmation as the picker path, with
        // no tap needed.
        startManual(share);
        assertEquals(app().getString(R.string.confirm_import_all_extra), dialogText());

        confirm();
        assertEquals(Arrays.asList("Gym", "Call", "Dentist"), titles());
        assertEquals(3, alarmIds().size());

        // A shared file that cannot be opened is refused with the same alert.
        startManual(share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outsideFile("missing.db"))));
        assertEquals(app().getString(R.string.alert_file_not_compatable), dialogText());
        assertEquals(Arrays.asList("Gym", "Call", "Dentist"), titles());
    }
}
