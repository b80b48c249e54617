/*
 * Serves as the system backup agent. It includes the reminder database file in the platform's
 * key/value backup and re-arms alarms after a restore. getFilesDir is overridden so that
 * FileBackupHelper resolves the database name inside the databases folder, not the files folder.
 * onRestore lets the helper write the file first, then reschedules reminder and summary alarms and
 * refreshes the store created in onCreate.
 */
package backup;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.os.ParcelFileDescriptor;

import database.AlarmStore;

import java.io.File;
import java.io.IOException;

import notify.Alarm_Receiver;

import summary.Alarm_Receiver_Summary;

public class Backup_Auto extends BackupAgentHelper {

    String dbName = "DB_REMINDER";
    private AlarmStore reminderDb;

    /**
     * FileBackupHelper resolves file names against 'getFilesDir()',
     * so it is pointed to the folder that holds the database file.
     */
    @Override
    public File getFilesDir() {
        return getDatabasePath(dbName).getParentFile();
    }

    @Override
    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) throws IOException {

        super.onBackup(oldState, data, newState);
    }

    @Override
    public void onCreate() {
        FileBackupHelper dbHelper = new FileBackupHelper(this, dbName);
        // The helper's key "dbs" tags this data in the backup set. Restore only feeds data to a
        // helper registered under the same key.
        addHelper("dbs", dbHelper);

        reminderDb = new AlarmStore(getApplicationContext());
    }

    @Override
    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) throws IOException {
        // The database file is written back during this call, so the alarm and refresh steps below
        // read the restored data.
        super.onRestore(data, appVersionCode, newState);

        new Alarm_Receiver().setReminderAlarms(this, "oRESTORE_BACKUP");
        new Alarm_Receiver_Summary().rescheduleAlarms(this);

        // reminderDb is created in onCreate, which the system calls on the agent before onRestore.
        reminderDb.refreshReminders();
    }

}
