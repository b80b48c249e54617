/*
 * Lets the user export the reminder database by sharing it, and import one back from a picked or
 * shared file. Export vibrates, refuses when the store holds no reminders, and hands the backup
 * Uri to a share chooser with many targets excluded. Import copies the chosen Uri to a temp file,
 * checks its MIME type and its tREMINDER schema, and asks for confirmation. It then replaces the
 * store with the backup's rows and re-adds the reminders held before. onCreate must run first: it
 * creates reminderStore, which the export and import paths use, and it starts the same import path
 * when the activity is opened by a share intent.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.backup.DatabaseBackupProvider;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;

import home.Activity_List;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.AlertDialogs;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.ThemeHelper;

import database.AlarmStore;

public class Activity_Backup_Manual extends AppCompatActivity
{
    /**
     * Log tag used by isValidDatabase; the other log calls use literal tags.
     */
    public final String tag = Activity_Backup_Manual.class.getName();

    public Context appContext;
    /**
     * Created in onCreate, and every backup check and import goes through it, so the click and
     * result handlers assume onCreate has already run.
     */
    private AlarmStore reminderStore;

    private final String[] mimeTypes = {"application/octet-stream", "application/vnd.sqlite3", "application/x-sqlite3","*/*"};

    {
        new File(Environment.getDataDirectory()+"/data/"+"alarm.clock.calendar.reminder.pro"+"/databases/"+"DB_REMINDER");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    public void OnClick_AutoBackup(View view) {
        startActivity(new Intent(this, Activity_Backup_Auto.class));
        finish();
    }

    /**
     * Export path. It returns early with an alert when the store is empty. Otherwise it builds one
     * ACTION_SEND intent carrying the database Uri as EXTRA_STREAM, plus subject and body text,
     * and opens a chooser. Any exception, including one from creating the backup, is logged and
     * shown as an alert with its message.
     */
    public void OnClick_Backup(View view) {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VibrationEffect.createOneShot(69, 10));

            if (reminderStore.getReminderCount() == 0) {
                AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_no_reminders_to_backup), getString(R.string.alert_no_reminders));
                return;
            }

            // Body text for the send targets: the backup explanation followed by the two app links
            // from resources, separated by blank lines.
            String content = getString(R.string.backup_email_content)+" \n\n"+getString(R.string.backup_email_applink_free)+"\n "+getString(R.string.app_url_free);
            content += " \n\n"+getString(R.string.backup_email_applink_pro)+"\n "+getString(R.string.app_url_pro);

            // create file transfer intent
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            Uri uri = new DatabaseBackupProvider().backupDatabase(this);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "BACKUP_REMINDER_MADE_EASY.db");
            intent.putExtra(Intent.EXTRA_TEXT, content);

            String packageName;
            ArrayList<ComponentName> excludedComponents = new ArrayList<ComponentName>();
            // The exclusion list starts with a component naming this class under the listed
            // package.
            ComponentName componentName = new ComponentName("alarm.clock.calendar.reminder.pro", this.getClass().getName());
            excludedComponents.add(componentName);
            PackageManager pm  = getPackageManager();
            // Every activity that can take the send intent is checked by substring on its
            // lowercased package name, and a hit on any listed fragment excludes that activity.
            // Matching is loose: the fragment "player" alone catches any package containing it,
            // e.g. "com.example.someplayer".
            for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
                packageName    =  resolveInfo.activityInfo.packageName.toLowerCase();
                if (packageName.contains("videolan") ||
                        packageName.contains("mediaplayer") ||
                        packageName.contains("musicplayer") ||
                        packageName.contains("videoplayer") ||
                        packageName.contains("viber.voip") ||
                        packageName.contains("player") ||
                        packageName.contains("com.skype.m2") ||
                        packageName.contains("com.imo.android.imoim") ||
                        packageName.contains("cn.wps.moffice_eng") ||
                        packageName.contains("com.root.clean.boost.explorer.filemanager") ||
                        packageName.contains("svgviewer") ||
                        packageName.contains("com.samsung.android.app.sharelive") ||
                        packageName.contains("com.samsung.android.allshare.service.fileshare") ||
                        packageName.contains("com.google.android.gms") ||
                        packageName.contains("print") ||
                        packageName.contains("fax")) {
                    componentName = new ComponentName(packageName, resolveInfo.activityInfo.name);
                    excludedComponents.add(componentName);
                }
            }

            // The chooser wraps the send intent and receives the exclusions as a ComponentName
            // array, so the matched activities are left out of the list while the rest still show.
            intent = Intent.createChooser(intent, getString(R.string.chooser_send_file))
                    .putExtra(
                            Intent.EXTRA_EXCLUDE_COMPONENTS
                            , excludedComponents.toArray(new ComponentName[0])
                    );
            startActivity(intent);
        }
        catch (Exception e)
        {
            Log.e("OnClick_Backup", e.getMessage());
            AlertDialogs.showAlert(Activity_Backup_Manual.this, e.getMessage());
        }
    }

    /**
     * Alternative export that offers both a send intent and an ACTION_CREATE_DOCUMENT intent in
     * one chooser. Unlike OnClick_Backup it excludes no apps, and on failure it only logs.
     */
    public void OnClick_Backup_notWorking_testingFor_DefaultFileOpen(View view) {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VibrationEffect.createOneShot(69, 10));

            if (reminderStore.getReminderCount() == 0) {
                AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_no_reminders_to_backup), getString(R.string.alert_no_reminders));
                return;
            }

            String content = getString(R.string.backup_email_content)+" \n\n"+getString(R.string.backup_email_applink_free)+"\n https://play.google.com/store/apps/details?id=alarm.daily.task.reminder.pro";
            content += " \n\n"+getString(R.string.backup_email_applink_pro)+"\n https://play.google.com/store/apps/details?id=alarm.daily.task.reminder.pro";

            List<Intent> targetedShareIntents = new ArrayList<>();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            Uri uri = new DatabaseBackupProvider().backupDatabase(this);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "BACKUP_REMINDER_MADE_EASY.db");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            targetedShareIntents.add(intent);

            // Second choice: a create-document intent limited through EXTRA_MIME_TYPES to the two
            // listed types; it gets the same stream extra as the send intent.
            intent   = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream", "application/x-zip"});
            targetedShareIntents.add(intent);

            // remove(0) pulls the send intent out to be the chooser's main target, and what
            // remains in the list, the create-document intent, is added as an extra initial
            // choice.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.chooser_send_file));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            startActivity(chooserIntent);

        }
        catch (Exception e)
        {
            Log.e("OnClick_Backup", e.getMessage());
        }
    }

    private String getImportConfirmMessage()
    {
        // Picks the confirm text by store size: one string when the store is empty, another when
        // reminders already exist.
        return getString(reminderStore.getReminderCount() == 0 ? R.string.confirm_import_all : R.string.confirm_import_all_extra);
    }

    /**
     * Copies a picked or shared Uri into a temp file named with prefix "sqlite" and no suffix.
     * SQLiteDatabase.openDatabase needs a filesystem path and cannot open a content Uri. Failures
     * are printed; a Uri that cannot be opened or a copy that cannot be written gives null, and
     * callers pass the result to isValidDatabase, which rejects it, before using it.
     */
    private File copyUriToTempFile(Uri uri) {
        InputStream input = null;
        try {
            input = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        File tempFile = null;
        try {
            tempFile = File.createTempFile("sqlite", "");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        int read = 0;
        byte[] bytes = new byte[1024];

        // Copies in 1024-byte chunks until read returns 0 or -1. A read error ends the loop and
        // keeps the partly written file, while a write error ends it and returns null. Example: a
        // 2500-byte file is copied as 1024 + 1024 + 452 bytes.
        while (true) {
            try {
                read = input.read(bytes, 0, 1024);
                if (read <= 0) {
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            try {
                out.write(bytes, 0, read);
            } catch (IOException e) {
                e.printStackTrace();
                tempFile = null;
                break;
            }
        }

        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * Restore path. It builds a list of pick, get-content and open-document intents aimed at
     * specific storage apps by package, and adds one intent per installed app whose package looks
     * like a file manager. It then launches them all as one chooser whose result arrives in
     * pickFileLauncher. The vibration runs after launching.
     */
    public void OnClick_Restore(View view)
    {
        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_PICK);
        // This first entry becomes the chooser's main intent at the end; it names a package but
        // sets no type.
        intent.setPackage("com.google.android.apps.docs");
        targetedShareIntents.add(intent);

        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("*/*");
        intent.setPackage("com.amazon.drive");
        targetedShareIntents.add(intent);

        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("application/octet-stream");
        intent.setPackage("mega.privacy.android.app");
        targetedShareIntents.add(intent);

        // Either branch leaves intent as a new ACTION_GET_CONTENT, which the three lines after it
        // give a type, a package and a place in the list.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
        {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/octet-stream");
            intent.setPackage("com.microsoft.skydrive");
            targetedShareIntents.add(intent);

            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/octet-stream");
            intent.setPackage("com.microsoft.skydrive");
            targetedShareIntents.add(intent);

            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setType("application/octet-stream");
        intent.setPackage("com.dropbox.android");
        targetedShareIntents.add(intent);

        // Generic document picker for octet-stream files with no package set, so any app serving
        // ACTION_OPEN_DOCUMENT can handle it.
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("application/octet-stream");
        targetedShareIntents.add(intent);


        // Activities that answer a bare ACTION_PICK are scanned. One whose package name contains
        // "file" but neither "clean" nor "boost" gets its own pick intent aimed at that exact
        // component. Example: "com.example.filemanager" is added, "com.example.fileboost" is
        // skipped.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        PackageManager pm  = getPackageManager();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(pickIntent, 0))
        {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.toLowerCase().contains("file")
                    &&
                    (packageName.toLowerCase().contains("clean") || packageName.toLowerCase().contains("boost"))==false ) {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                intent.setType("*/*");
                intent.setPackage(packageName);
                targetedShareIntents.add(intent);
            }
        }

        // The first list entry becomes the chooser target, and the remaining intents are shown
        // alongside it through EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.chooser_app_select_file));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));

        pickFileLauncher.launch(chooserIntent);

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(VibrationEffect.createOneShot(69, 10));
    }


    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, before it starts, as the Activity Result API requires. Any exception in the
     * callback is logged and shown as an alert.
     */
    ActivityResultLauncher<Intent> pickFileLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    try {
                        // A cancelled pick, or any result code other than RESULT_OK, does nothing.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Uri selectedUri = Uri.parse(data.getDataString());//The uri with the location of the file
                            // An empty or null type passes this gate as well as a listed one,
                            // leaving the decision to isValidDatabase. Any other reported type
                            // gets the incompatible-file alert without copying.
                            String mime = getMimeType(Activity_Backup_Manual.this, selectedUri);
                            if (TextUtils.isEmpty(mime) || Arrays.asList(mimeTypes).contains(mime))
                            {
                                // The copy is final so the confirm callback can import the same
                                // temp file later; nothing is written to the store until the user
                                // confirms.
                                final File file = copyUriToTempFile(selectedUri);
                                if (isValidDatabase(file)) {
                                    ConfirmDialogs.showConfirm(Activity_Backup_Manual.this, getImportConfirmMessage(), new ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            importReminders(file);
                                        }
                                    });
                                }
                            } else {
                                AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_file_not_compatable), getString(R.string.alert_invalid_file));
                            }
                        }
                    } catch (Exception e) {
                        Log.d("gff", e.getMessage());
                        AlertDialogs.showAlert(Activity_Backup_Manual.this, e.getMessage());
                    }
                }
            });

    /**
     * Opens the file read-only and requires table tREMINDER with every column in
     * ReminderDatabase.columns. A missing column throws IllegalArgumentException from
     * getColumnIndexOrThrow. A missing table or a non-SQLite file throws SQLiteException. Every
     * failure shows the incompatible-file alert here, so callers only act on true.
     */
    protected boolean isValidDatabase(File dbPath) {
        try {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(dbPath.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            // Only the result's column set is checked, and it comes from the table definition, so
            // a tREMINDER table with zero rows still passes.
            Cursor cursor = database.query(true, "tREMINDER", null, null, null, null, null, null, null);
            try {
                for (String column : ReminderDatabase.columns) {
                    cursor.getColumnIndexOrThrow(column);
                }
            } finally {
                database.close();
                cursor.close();
            }
            return true;
        } catch (IllegalArgumentException e) {
            Log.d(tag, "Database valid but not the right type");
            e.printStackTrace();
        } catch (SQLiteException e) {
            Log.d(tag, "Database file is invalid." + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.d(tag, "checkDbIsValid encountered an exception");
            e.printStackTrace();
        }
        AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_file_not_compatable), getString(R.string.alert_invalid_file));
        return false;
    }

    /**
     * Returns a MIME type, not an extension, despite the variable name. A content Uri asks the
     * ContentResolver. Any other scheme maps the lowercased extension of the Uri string through
     * MimeTypeMap, which gives null when the extension has no mapping, and the picker callback
     * accepts that null as an empty type.
     */
    public String getMimeType(Context context, Uri uri) {
        String extension;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            //If scheme is a content
            extension = context.getContentResolver().getType(uri);
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            extension = extension.toLowerCase();
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        }
        return extension;
    }

    /**
     * Restore merges rather than overwrites: the current reminders are read first, the store is
     * replaced with the backup's rows, and then the earlier reminders are added back. Returns
     * false if the backup could not be read or the old rows could not be re-added, otherwise true,
     * and each outcome shows its own alert.
     */
    public boolean importReminders(File backupFile)
    {
        // Read before replaceAll runs so the pre-restore reminders can be re-added afterwards.
        ArrayList<Reminder> existingReminders = reminderStore.getReminders();
        Reminder newReminder;
        ArrayList<Reminder> newReminders = new ArrayList<>();

        try {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(backupFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = database.query(true, "tREMINDER", null, null, null, null, null, null, null);

            // No check for -1 here. This method is only reached after isValidDatabase found every
            // name in ReminderDatabase.columns on the same table.
            int cTITLE = cursor.getColumnIndex("cTITLE");
            int cDESC = cursor.getColumnIndex("cDESC");
            int cFIRST_RUN = cursor.getColumnIndex("cFIRST_RUN");
            int cNEXT_RUN = cursor.getColumnIndex("cNEXT_RUN");
            int cEND_DATE = cursor.getColumnIndex("cEND_DATE");
            int cADVANCE_RUN = cursor.getColumnIndex("cADVANCE_RUN");
            int cADVANCE_RUN_DESC = cursor.getColumnIndex("cADVANCE_RUN_DESC");
            int cREPEAT_TYPE = cursor.getColumnIndex("cREPEAT_TYPE");
            int cREPEAT_DESC = cursor.getColumnIndex("cREPEAT_DESC");
            int cREPEAT_FREQ = cursor.getColumnIndex("cREPEAT_FREQ");
            int cCATEGORY = cursor.getColumnIndex("cCATEGORY");
            int cSTATUS = cursor.getColumnIndex("cSTATUS");

            // Each row becomes one Reminder. An empty table skips the loop, so replaceAll receives
            // an empty list.
            if (cursor.moveToFirst()) {
                do {
                    newReminder = new Reminder();
                    newReminder.setTitle(cursor.getString(cTITLE));
                    newReminder.setDescription(cursor.getString(cDESC));
                    // The run, end-date and advance columns are read as strings and parsed to
                    // long, e.g. "120000" becomes 120000L; cREPEAT_FREQ is parsed to int the same
                    // way.
                    newReminder.setFirstRun(Long.parseLong(cursor.getString(cFIRST_RUN)));
                    newReminder.setNextRunMillis(Long.parseLong(cursor.getString(cNEXT_RUN)));
                    newReminder.setEndDateMillis(Long.parseLong(cursor.getString(cEND_DATE)));
                    newReminder.setAdvanceRun(Long.parseLong(cursor.getString(cADVANCE_RUN)));
                    newReminder.setAdvanceRunDescription(cursor.getString(cADVANCE_RUN_DESC));
                    newReminder.setRepeatType(cursor.getString(cREPEAT_TYPE));
                    newReminder.setRepeatDescription(cursor.getString(cREPEAT_DESC));
                    newReminder.setRepeatFreq(Integer.parseInt(cursor.getString(cREPEAT_FREQ)));
                    newReminder.setCategory(cursor.getString(cCATEGORY));
                    newReminder.setStatus(cursor.getString(cSTATUS));
                    newReminders.add(newReminder);
                } while (cursor.moveToNext());
            }
            database.close();
            cursor.close();
            // Rows are parsed into newReminders before the store is touched. A row that fails to
            // parse (e.g. null or non-numeric cFIRST_RUN makes Long.parseLong throw) aborts here
            // with the corrupted-file alert and leaves the store as it was.
            reminderStore.replaceAll(newReminders);
        } catch (Exception e) {
            AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_file_corrupted), getString(R.string.alert_invalid_file));
            return false;
        }

        // By now the store already holds the backup. A failure while re-adding the old rows is
        // reported and returns false; one while notifying still reports success with a restart
        // hint and returns true.
        try {
            reminderStore.addReminders(existingReminders);
        } catch (Exception e) {
            AlertDialogs.showAlert(this, getString(R.string.alert_previous_not_kept));
            return false;
        }
        try {
            reminderStore.notifyChanged();
            AlertDialogs.showAlertWithTitle(this, getString(R.string.alert_backup_success), getString(R.string.alert_success));
        } catch (Exception e) {
            AlertDialogs.showAlert(this, getString(R.string.alert_backup_success) + "\n" + getString(R.string.alert_restart_device));
        }
        return true;
    }

    /**
     * The default back handling runs, then the reminder list is opened and this activity finished,
     * so leaving backup lands on the list.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_manual_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.activity_backup)+" ("+getString(R.string.manual)+")");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        appContext = getApplicationContext();
        reminderStore = new AlarmStore(appContext);
        // When the activity is opened by a share, the shared file goes through the same copy,
        // validate and confirm steps as a picked one. The type check here is stricter: a null type
        // or one outside mimeTypes is rejected, while the picker path accepts an empty type.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action)) {
            if (type != null && Arrays.asList(mimeTypes).contains(type)) {
                Uri sharedUri = (Uri)intent.getExtras().get(Intent.EXTRA_STREAM);
                final File file = copyUriToTempFile(sharedUri);

                if (isValidDatabase(file)) {
                    ConfirmDialogs.showConfirm(Activity_Backup_Manual.this, getImportConfirmMessage(), new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            importReminders(file);
                        }
                    });
                }
            } else {
                AlertDialogs.showAlertWithTitle(Activity_Backup_Manual.this, getString(R.string.alert_file_not_compatable), getString(R.string.alert_invalid_file));
            }
        }
    }

}
