/*
 * Builds and shows the summary reminder notification off the main thread. startWork enqueues a job
 * under the fixed id 99999. onHandleWork reads the popup type and category names from preferences
 * and makes a PendingIntent that opens Notif_Popup_Summary with the title and notification id. It
 * then wakes the screen briefly and hands everything to NotificationHelper, which builds and posts
 * the notification under the id taken from the "bID" extra.
 */
package summary;

import alarm.daily.task.reminder.pro.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;
import androidx.preference.PreferenceManager;

import app.notification.NotificationHelper;

public class Alarm_Service_Summary extends JobIntentService
{
    // Helper Class
    private NotificationHelper notificationHelper;
    // ---------------------------------------------------------------------------------------------------------------------------------------------
    public static void startWork(Context c, Intent work) {
        // JobIntentService requires one job id for all work enqueued to the same service class, so
        // every call uses 99999.
        JobIntentService.enqueueWork(c, Alarm_Service_Summary.class, 99999, work);
    }
    // ---------------------------------------------------------------------------------------------------------------------------------------------
    // This method must be here in this Service class
    @Override
    public void onHandleWork(Intent intent)
    {
        // Bundle Extra
        int notificationId = intent.getExtras().getInt("bID");
        // Get Title and Body
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        //  -- Notification: Popup Type
        int notificationType = Integer.parseInt(prefs.getString(
            this.getString(R.string.key_popupNotification_SR), "2"));
        // The same title is shown in the notification and in the popup header.
        String title = this.getString(R.string.summary_reminder);
        // Each category name falls back to its default string when the preference is unset. All
        // five are passed to the NotificationHelper constructor.
        String categoryDefault = prefs.getString(this.getString(R.string.key_categoryName_default), this.getString(R.string.default_catName_na));
        String category1 = prefs.getString(this.getString(R.string.key_categoryName_c1), this.getString(R.string.default_catName_1));
        String category2 = prefs.getString(this.getString(R.string.key_categoryName_c2), this.getString(R.string.default_catName_2));
        String category3 = prefs.getString(this.getString(R.string.key_categoryName_c3), this.getString(R.string.default_catName_3));
        String category4 = prefs.getString(this.getString(R.string.key_categoryName_c4), this.getString(R.string.default_catName_4));
        // Show Popup Notification
        Intent notifyIntent = new Intent(this, Notif_Popup_Summary.class);
        // The popup reads "bNotificationTitle" for its header and "bID" to cancel this
        // notification.
        notifyIntent.putExtra("bNotificationTitle", title);
        notifyIntent.putExtra("bID", notificationId);
        // NEW_TASK is needed to start an activity from outside an activity context. CLEAR_TASK
        // starts the popup in a fresh task.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code is the notification id, and FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notifyIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Acquire Lock & Awake Phone
        PowerManager powerManager = (PowerManager) this.getSystemService( Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and ON_AFTER_RELEASE
        // keeps it on briefly after the timeout releases the lock.
        PowerManager.WakeLock wakeScreen = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "Reminder: Wakes Screen");
        // To play and load popup, acquires wake lock for 6 seconds
        wakeScreen.acquire(6000);
        // 3. Notification Action
        String notifText   = "  " + getString(R.string.btn_view_all).toUpperCase() + "  ";
        // The action button reuses the content PendingIntent, so both the button and a tap on the
        // notification open the popup.
        Notification.Action gotoBtn = new Notification.Action.Builder(Icon.createWithResource(this,
            R.drawable.pref_display_view), notifText, pendingIntent).build();
        // 1. Build notification
        notificationHelper = new NotificationHelper(this, categoryDefault, category1, category2, category3, category4);
        // "CHANNEL_60" is the channel id passed to the helper, and notificationType comes from the
        // popup preference with default "2".
        Notification.Builder notificationBuilder = notificationHelper.buildNotification(
            "CHANNEL_60", title
            , getString(R.string.msgnotif_summary_reminder)
            , pendingIntent
            , notificationType
            , gotoBtn, null
        );
        // 2. Show notification
        notificationHelper.showNotification(notificationId, notificationBuilder);
    }
}
