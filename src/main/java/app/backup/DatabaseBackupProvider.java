/*
 * Copies the reminder database file into the app's files directory under a fixed backup name and
 * returns a FileProvider content URI for the copy so it can be shared. backupDatabase runs
 * copyFile and then getShareUri. Each backup overwrites the previous copy, because the output
 * stream is opened without append.
 */
package app.backup;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseBackupProvider extends FileProvider {

    /**
     * Copies the whole source in one FileChannel.transferTo call. Both channels are closed in
     * finally, so they are released even when opening the output or the transfer throws.
     */
    private void copyFile(File src, File dst) throws IOException {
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

    public Uri backupDatabase(Context c) throws IOException {

        // Copy the database into the app's files directory.
        File tmpFile = new File(c.getFilesDir(), "BACKUP_REMINDER_MADE_EASY.db");
        copyFile(c.getDatabasePath("DB_REMINDER"), tmpFile);

        // Content URI for sharing the copy.
        return getShareUri(c, tmpFile);
    }

    /**
     * Maps the file to a content URI under the fixed authority. FileProvider throws
     * IllegalArgumentException if the file lies outside the paths configured for that authority.
     */
    public Uri getShareUri(Context c, File f) {
        return FileProvider.getUriForFile(c,
                "alarm.clock.calendar.reminder.pro", f);
    }
}
