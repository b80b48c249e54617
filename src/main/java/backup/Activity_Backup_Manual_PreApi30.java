/*
 * Provides a screen for manual backup and restore of the reminder database on shared external
 * storage, for devices that still use the legacy storage permissions. Each button checks the
 * relevant permission first; if it is missing, a request goes out with code 1 (write, for backup)
 * or code 2 (read, for restore), and onRequestPermissionsResult resumes the same action once the
 * permission is granted. Backup copies the live database file byte for byte into a fixed folder.
 * Restore first checks that the backup has the reminder table and columns. It then either appends
 * the backup rows through AlarmStore or overwrites the live database file, and afterwards re-syncs
 * the reminders and alarms.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.ToolbarActivity;

import database.AlarmStore;

import home.Activity_List;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;

import summary.Alarm_Receiver_Summary;

import app.ui.AlertDialogs;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.ThemeHelper;

/**
 * Backup and restore from: Storage > BACKUP_REMINDER_MADE_EASY > BACKUP_REMINDER_MADE_EASY.db
 */

public class Activity_Backup_Manual_PreApi30 extends ToolbarActivity {

    /**
     * Used as the log tag for the validation messages.
     */
    public final String tag = Activity_Backup_Manual_PreApi30.class.getName();
    public Context appContext;
    /**
     * Fixed at construction, under the root of primary external storage. Backup and both restore
     * paths read and write one file name inside this folder.
     */
    protected final File backupFolder = new File(Environment.getExternalStorageDirectory(), "BACKUP_REMINDER_MADE_EASY");
    /**
     * Both of these stay null until onCreate runs, so the button handlers assume the activity has
     * been created.
     */
    private File dbFile;
    private AlarmStore reminderDb;

    /// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void copyFile(File src, File dst) throws IOException {
        // Streams the whole source into the destination with one channel transfer.
        // FileOutputStream truncates the destination first, so an older, longer file leaves no
        // trailing bytes.
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    private boolean hasReadStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWriteStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestReadStoragePermission() {
        // The rationale is true only after an earlier denial, so the explaining dialog comes first
        // in that case. A first-time request goes straight to the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
        {
            ConfirmDialogs.showConfirmWithTitle(
                    this,
                    "Need your permission to restore backup from external storage!!!", "Permission is required!",
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Request code 2 marks a read request. onRequestPermissionsResult maps
                            // it back to the restore flow.
                            ActivityCompat.requestPermissions(
                                    Activity_Backup_Manual_PreApi30.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    2);
                        }
                    }); // ConfirmDialogs
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
    }

    private void requestWriteStoragePermission() {
        // Mirrors the read request, but uses request code 1, which onRequestPermissionsResult maps
        // back to backupReminders.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            ConfirmDialogs.showConfirmWithTitle(
                    this,
                    "Need your permission to save backup to your external storage!!!", "Permission is required!",
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(
                                    Activity_Backup_Manual_PreApi30.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    1);
                        }
                    }); // ConfirmDialogs
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation follows the same route as Back, so it also reopens the list screen.
        onBackPressed();
        return true;
    }

    // When the backup button is pressed
    public void OnClick_Backup(View v) {

        // Without permission, nothing is backed up on this tap. The backup starts only after the
        // user grants the request.
        if (hasWriteStoragePermission())
            backupReminders();
        else
            requestWriteStoragePermission();

        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(69, 10));
    }

    public void OnClick_NewBackup(View v) {
        // Hands over to the other backup screen and finishes this one, so Back does not return
        // here.
        startActivity(new Intent(this, Activity_Backup_Manual.class));
        finish();
    }

    // When the restore button is pressed
    public void OnClick_Restore(View v) {

        if (hasReadStoragePermission())
        {
            String messageText;
            ConfirmCallback confirmCallback;

            // When checked, the backup rows are added to the existing reminders. When unchecked,
            // the whole database file is replaced.
            CheckBox chkBox = findViewById(R.id.checkBoxRestoreType);
            if (chkBox.isChecked()) {
                confirmCallback = new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        restoreRemindersAppend();
                    }
                };
                messageText = "Are you sure you want to restore reminders from backup?\n\n" +
                        "You have selected:\n " + "\"Append to existing reminders in the app (if any)\"";

            } else {
                confirmCallback = new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        restoreRemindersReplace();
                    }
                };
                messageText = "Are you sure you want to restore reminders from backup?";
            }

            // The chosen restore runs only from the confirm callback. Cancelling the dialog leaves
            // the data untouched.
            ConfirmDialogs.showConfirm(this, messageText, confirmCallback);
        } else
            requestReadStoragePermission();

        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(69, 10));
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * To check whether the External storage is accessible or not.
     */
    public boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts as usable. A read-only mount also returns false, so restore
        // refuses it too, even though it would only need to read.
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean isValidBackupFile(File file) {

        // Every failure branch shows its own alert before returning false, so callers just return
        // without a message of their own.
        try {
            /** Check database is valid **/
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);

            // An all-null distinct query over tREMINDER. It throws SQLiteException if the file is
            // not a database or has no such table.
            Cursor cursor = db.query(true, "tREMINDER", null, null, null, null, null, null, null);
            try {
                for (String column : ReminderDatabase.columns) {
                    // Throws IllegalArgumentException for the first expected column that is
                    // missing. That is how a database from another app, or from a different
                    // schema, is told apart from a corrupt file.
                    cursor.getColumnIndexOrThrow(column);
                }
            } finally {
                db.close();
                cursor.close();
            }
            return true;
        } catch (IllegalArgumentException e) {
            Log.d(tag, "Database valid but not the right type");
            e.printStackTrace();

            AlertDialogs.showAlertWithTitle(this, "\nBackup file was not compatible.\n", "Invalid backup file");

            return false;
        } catch (SQLiteException e) {
            Log.d(tag, "Database file is invalid.");
            e.printStackTrace();

            AlertDialogs.showAlertWithTitle(this, "\nBackup file was not compatible (or) not belongs to this app.\n", "Invalid backup file");

            return false;
        } catch (Exception e) {
            Log.d(tag, "checkDbIsValid encountered an exception");
            e.printStackTrace();

            AlertDialogs.showAlert(this, "\nCould not restore the reminders,\nbecause the backup file was not compatible (or) corrupted.\n");

            return false;
        }
    }

    public boolean backupReminders() {
        // An empty store is refused before any storage access, so no empty backup file can
        // overwrite a good one.
        if (reminderDb.getReminderCount() == 0) {
            AlertDialogs.showAlertWithTitle(this, "\nThere are no reminders to take backup.\n", "No Reminders!");
            return false;
        }

        if (!isExternalStorageMounted()) {
            AlertDialogs.showAlert(this, "\nUnable to access external storage.\n");
            return false;
        }

        final File db = dbFile;

        final File backup = backupFolder;
        final File backupFile = new File(backupFolder, "BACKUP_REMINDER_MADE_EASY.db");

        // The mkdirs result is not checked. If the folder cannot be made, the failure shows up
        // later as an IOException in saveBackupFile.
        if (!backup.exists())
            backup.mkdirs();

        // When the file already exists, the method returns true as soon as the confirm dialog is
        // shown. The copy itself, and its own result, only happen if the user confirms.
        if (backupFile.exists()) {
            ConfirmDialogs.showConfirm(
                    this,
                    "Backup file already exists and will be overwritten.",
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            saveBackupFile(db, backupFile);
                        }
                    }); // ConfirmDialogs

            return true;
        } else {
            return saveBackupFile(db, backupFile);
        }

    } // backupReminders

    public boolean saveBackupFile(File db, File backupFile) {
        try {
            // This returns false and does nothing when the file exists. copyFile then truncates
            // and overwrites it.
            backupFile.createNewFile();
            copyFile(db, backupFile);

            AlertDialogs.showAlertWithTitle(this, "\nBackup file saved successfully to backup folder of your external storage." +
                    " Please store this backup file into your email, computer etc..\n", "Success!");
            return true;

        } catch (IOException e) {
            // The raw IOException message is shown to the user as the whole alert.
            AlertDialogs.showAlert(this, "\n" + e.getMessage() + "\n");
            return false;
        }
    } // saveBackupFile

    public boolean restoreRemindersAppend() {
        if (!isExternalStorageMounted()) {
            AlertDialogs.showAlert(this, "\nUnable to access external storage.\n");
            return false;
        }

        File backup = new File(backupFolder, "BACKUP_REMINDER_MADE_EASY.db");

        if (!backup.exists()) {
            AlertDialogs.showAlertWithTitle(this, "\nNo backup file can be found in your backup folder.\n\nTip:" +
                    "\nIf the backup file is stored in some other place, then please put it in backup folder.\n",
                    "File does not exist."
            );
            return false;
        }

        if (!isValidBackupFile(backup)) // isValidBackupFile() shows the failure message if database is not properly created or if it is corrupted.
            return false;

        // Captured before the backup rows are added, and later handed to syncReminders.
        ArrayList<Reminder> currentReminders = reminderDb.getReminders();
        ArrayList<Reminder> restoredReminders = new ArrayList<Reminder>();

        /** Retrieve the reminders from the backup database to "restoredReminders" */
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);

            // A distinct query, so rows that are identical in every column are read only once.
            Cursor cursor = db.query(true, "tREMINDER", null, null, null, null, null, null, null);

            // getColumnIndex gives -1 for a missing column. The earlier column check against
            // ReminderDatabase.columns is what keeps these indices valid.
            final int title = cursor.getColumnIndex("cTITLE"),
                    desc = cursor.getColumnIndex("cDESC"),
                    firstRun = cursor.getColumnIndex("cFIRST_RUN"),
                    nextRun = cursor.getColumnIndex("cNEXT_RUN"),
                    endDate = cursor.getColumnIndex("cEND_DATE"),
                    advanceRun = cursor.getColumnIndex("cADVANCE_RUN"),
                    advanceRunDescription = cursor.getColumnIndex("cADVANCE_RUN_DESC"),
                    repeatType = cursor.getColumnIndex("cREPEAT_TYPE"),
                    repeatDescription = cursor.getColumnIndex("cREPEAT_DESC"),
                    repeatFrequency = cursor.getColumnIndex("cREPEAT_FREQ"),
                    category = cursor.getColumnIndex("cCATEGORY"),
                    status = cursor.getColumnIndex("cSTATUS")
            ;

            if (cursor.moveToFirst()) {
                do {
                    Reminder rem = new Reminder();

                    rem.setTitle(cursor.getString(title));
                    rem.setDescription(cursor.getString(desc));
                    // Numeric fields are read as strings and parsed. A null or non-numeric value
                    // throws NumberFormatException, which the catch below reports as corrupted
                    // data.
                    rem.setFirstRun(Long.parseLong(cursor.getString(firstRun)));
                    rem.setNextRunMillis(Long.parseLong(cursor.getString(nextRun)));
                    rem.setEndDateMillis(Long.parseLong(cursor.getString(endDate)));
                    rem.setAdvanceRun(Long.parseLong(cursor.getString(advanceRun)));
                    rem.setAdvanceRunDescription(cursor.getString(advanceRunDescription));
                    rem.setRepeatType(cursor.getString(repeatType));
                    rem.setRepeatDescription(cursor.getString(repeatDescription));
                    rem.setRepeatFreq(Integer.parseInt(cursor.getString(repeatFrequency)));
                    rem.setCategory(cursor.getString(category));
                    rem.setStatus(cursor.getString(status));

                    restoredReminders.add(rem);

                } while (cursor.moveToNext());
            }

            db.close();
            cursor.close();

            // All rows are parsed before any is added. A bad row therefore aborts the restore
            // before anything is written to the store.
            reminderDb.addReminders(restoredReminders);

        } catch (Exception e) {
            AlertDialogs.showAlertWithTitle(this, "\nThe data in the backup file was corrupted.\n", "Invalid backup file");
            return false;
        }

        try {
            // If this step fails, the reminders are already stored, so the alert still reports
            // success but asks for a device restart.
            reminderDb.syncReminders(currentReminders);

            AlertDialogs.showAlertWithTitle(this, "\nReminders restored successfully.\n", "Success!");

        } catch (Exception e) {
            AlertDialogs.showAlert(this, "\nReminders restored successfully.\nPlease restart your device to make reminders are active.\n");
        }

        return true;
    } // restoreRemindersAppend

    public boolean restoreRemindersReplace() {
        boolean isSuccess = true;

        if (!isExternalStorageMounted()) {
            AlertDialogs.showAlert(this, "\nUnable to access external storage.\n");
            return false;
        }

        // db is the live database file from onCreate. The copy below overwrites it in place with
        // the backup's bytes.
        File backup = new File(backupFolder, "BACKUP_REMINDER_MADE_EASY.db"),
                db = dbFile;

        if (!backup.exists()) {
            AlertDialogs.showAlertWithTitle(this,
                    "\nNo backup file can be found in your backup folder.\n\nTip:" +
                            "\nIf the backup file is stored in some other place, then please put it in backup folder.\n",
                    "File does not exist."
            );
            return false;
        }

        if (!isValidBackupFile(backup)) // isValidBackupFile() shows the failure message if database is not properly created or if it is corrupted.
            return false;

        try {
            // Keep the existing reminders before the database file is replaced by the backup.
            ArrayList<Reminder> currentReminders = reminderDb.getReminders();

            db.createNewFile();
            copyFile(backup, db);

            try {
                reminderDb.syncReminders(currentReminders);
                // Runs only when syncReminders succeeds. If either call throws, the restart hint
                // is shown instead, and isSuccess still stays true.
                new Alarm_Receiver_Summary().rescheduleAlarms(this); // When reminder file replaced via new DB file.

                AlertDialogs.showAlertWithTitle(this, "\nReminders restored successfully.\n", "Success!");

            } catch (Exception e) {
                AlertDialogs.showAlert(this, "\nReminders restored successfully.\nPlease restart your device to make reminders are active.\n");
            }

        } catch (IOException e) {
            e.printStackTrace();
            AlertDialogs.showAlert(this, "\nUnable to restore from backup.\n");

            isSuccess = false;
        }

        return isSuccess;
    } // restoreRemindersReplace()
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Always leads to the list screen, even when this screen was opened from somewhere else.
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    // Called when the activity is starting.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the theme is in place when the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_manual_pre_api30_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show the Up button in the action bar.

        appContext = this.getApplicationContext();
        reminderDb = new AlarmStore(appContext);
        // The same database name that the automatic backup agent registers, so both paths handle
        // one file.
        dbFile = getDatabasePath("DB_REMINDER");

        TextView folder = findViewById(R.id.TextView_BackupFolder);
        folder.setText("Backup folder (Phone Internal storage):\n" + backupFolder.getName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // grantResults is empty when the permission dialog is dismissed without an answer. That
        // case counts as not granted, and nothing happens.
        boolean isPermissionGranted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);

        if (isPermissionGranted && requestCode == 1)
            backupReminders();
        else if (isPermissionGranted && requestCode == 2)
            OnClick_Restore(null); // asks for confirmation, as a tap with the permission does

    } // onRequestPermissionsResult()
}
