package notify;

import alarm.daily.task.reminder.pro.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

import app.notification.NotificationHelper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Builds and posts a reminder notification from intent extras. Channel, popup setting, snooze
 * length and quiet-time range come from the default preferences and are replaced by per-category
 * preferences for C1 to C4. A timed wake lock turns the screen on before the quiet-time check. For
 * hourly repeat types inside the quiet range nothing is posted; otherwise popup, snooze and
 * dismiss intents are keyed by the reminder id and handed to NotificationHelper.
 */
public class Alarm_Service extends JobIntentService {
    public static void enqueueWork(Context context, Intent intent) {
        // Every enqueue for this service uses job id 1, so all reminders share one work queue.
        JobIntentService.enqueueWork(context, Alarm_Service.class, 1, intent);
    }

    @Override // androidx.core.app.JobIntentService
    public void onHandleWork(Intent intent) {
        NotificationHelper notificationHelper;
        Notification.Builder builder;
        PendingIntent popupPendingIntent;
        PendingIntent snoozePendingIntent;
        PendingIntent dismissPendingIntent;

        Bundle extras = intent.getExtras();
        int reminderId = extras.getInt("bID");
        String title = extras.getString("bTITLE");
        String description = extras.getString("bDESC");
        String repeatType = extras.getString("bRPT_TYPE");
        String category = extras.getString("bCATEGORY");
        // Reads as false when the extra is absent.
        Boolean isAdvanceNotify = extras.getBoolean("bIS_ADVANCE_NOTIFY");
        Boolean isQuietTime = false;
        SharedPreferences sharedPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // These category display names are only passed on to NotificationHelper.
        String categoryName_default = sharedPreferences.getString(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na));
        String categoryName_c1 = sharedPreferences.getString(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1));
        String categoryName_c2 = sharedPreferences.getString(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2));
        String categoryName_c3 = sharedPreferences.getString(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3));
        String categoryName_c4 = sharedPreferences.getString(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4));
        // Channel and settings from the default keys stay in effect for any category other than C1
        // to C4, since the switch has no default branch.
        String notificationChannel = "CHANNEL_10";
        // The preferences store these numbers as strings, so a non-numeric value makes parseInt
        // throw.
        int popupSetting = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_popupNotification_default), "2"));
        int snoozeMinutes = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_snoozeLength_default), "10"));
        String quietTimeRange = sharedPreferences.getString(getString(R.string.key_quietTime_default), "-");
        // The category must be non-null, because a switch on a String dereferences it.
        switch (category) {
            case "C1":
                notificationChannel = "CHANNEL_20";
                popupSetting = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_popupNotification_c1), "2"));
                snoozeMinutes = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_snoozeLength_c1), "10"));
                quietTimeRange = sharedPreferences.getString(getString(R.string.key_quietTime_c1), "-");
                break;
            case "C2":
                notificationChannel = "CHANNEL_30";
                popupSetting = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_popupNotification_c2), "2"));
                snoozeMinutes = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_snoozeLength_c2), "10"));
                quietTimeRange = sharedPreferences.getString(getString(R.string.key_quietTime_c2), "-");
                break;
            case "C3":
                notificationChannel = "CHANNEL_40";
                popupSetting = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_popupNotification_c3), "2"));
                snoozeMinutes = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_snoozeLength_c3), "10"));
                quietTimeRange = sharedPreferences.getString(getString(R.string.key_quietTime_c3), "-");
                break;
            case "C4":
                notificationChannel = "CHANNEL_50";
                popupSetting = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_popupNotification_c4), "2"));
                snoozeMinutes = Integer.parseInt(sharedPreferences.getString(getString(R.string.key_snoozeLength_c4), "10"));
                quietTimeRange = sharedPreferences.getString(getString(R.string.key_quietTime_c4), "-");
                break;
        }
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "Reminder: Wakes Screen");
        // The six-second timeout releases the lock without an explicit release call;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired.
        wl.acquire(6 * 1000L);

        /*check quiet time:*/
        if (repeatType.equals("H") || repeatType.contains("H-")) {
            // "-" means no quiet range is set; otherwise the value must look like "22:00-07:00",
            // or the splits and parses below fail.
            if (!quietTimeRange.equals("-")) {
                String startTime = quietTimeRange.split("-")[0];
                String endTime = quietTimeRange.split("-")[1];

                int startHour = Integer.parseInt(startTime.split(":")[0]);
                int startMinute = Integer.parseInt(startTime.split(":")[1]);
                int endHour = Integer.parseInt(endTime.split(":")[0]);
                int endMinute = Integer.parseInt(endTime.split(":")[1]);

                // One Calendar is reused: nowCal is the current time truncated to the minute, and
                // start and end are today's clock times.
                Calendar startCal = Calendar.getInstance();
                startCal.set(Calendar.SECOND, 0);
                startCal.set(Calendar.MILLISECOND, 0);
                Long nowCal = startCal.getTimeInMillis();
                startCal.set(Calendar.HOUR_OF_DAY, startHour);
                startCal.set(Calendar.MINUTE, startMinute);
                Long startCalLong = startCal.getTimeInMillis();
                startCal.set(Calendar.HOUR_OF_DAY, endHour);
                startCal.set(Calendar.MINUTE, endMinute);
                Long endCalLong = startCal.getTimeInMillis();
                // For 22:00-07:00 at 23:30, end is moved to 07:00 tomorrow, so now falls inside;
                // at 06:00, start is moved to 22:00 yesterday, which also matches. Equal start and
                // end make the whole day quiet, and both bounds count as inside.
                if (endCalLong <= startCalLong) {
                    /*end time is not after start time, we need to put a day difference:*/
                    if (nowCal < startCalLong) {
                        startCalLong = startCalLong - TimeUnit.DAYS.toMillis(1);
                    } else {
                        endCalLong = endCalLong + TimeUnit.DAYS.toMillis(1);
                    }
                }

                if (nowCal >= startCalLong && nowCal <= endCalLong) {
                    isQuietTime = true;
                }

            }
        }
        // During quiet time nothing is posted, so the quiet-time extra given to the popup is
        // always false.
        if (!isQuietTime) {
            /*Popup notification:*/
            Intent popup = new Intent(this, Notif_Popup.class);
            popup.putExtra("bID", reminderId);
            popup.putExtra("bSNOOZE_LEN", snoozeMinutes);
            popup.putExtra("bIS_ADVANCE_NOTIFY", isAdvanceNotify);
            popup.putExtra("bIS_QUIET_TIME", isQuietTime);
            popup.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            /*For notification-quick-action*/
            Intent dismiss = new Intent(this, AlarmAction_Receiver.class);
            dismiss.setAction("_DISMISS");
            dismiss.putExtra("bID", reminderId);

            Intent snooze = new Intent(this, Custom_Snooze.class);
            snooze.putExtra("bID", reminderId);
            snooze.putExtra("bSNOOZE_LEN", snoozeMinutes);

            // The reminder id is the request code, so each reminder gets its own PendingIntents
            // and FLAG_UPDATE_CURRENT refreshes the extras of an earlier one.
            popupPendingIntent = PendingIntent.getActivity(this, reminderId, popup, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            snoozePendingIntent = PendingIntent.getActivity(this, reminderId, snooze, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            dismissPendingIntent = PendingIntent.getBroadcast(this, reminderId, dismiss, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The action labels are upper-cased and padded with a space on each side.
            String snoozeActionText = " " + getString(R.string.btn_snooze).toUpperCase() + " ";
            String dismissActionText = " " + getString(R.string.btn_dismiss).toUpperCase() + " ";

            Notification.Action snoozeAction = new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.z_delete_action_snooze), snoozeActionText, snoozePendingIntent).build();
            Notification.Action dismissAction = new Notification.Action.Builder(Icon.createWithResource(this, R.drawable.action_dismiss), dismissActionText, dismissPendingIntent).build();
            notificationHelper = new NotificationHelper(this, categoryName_default, categoryName_c1, categoryName_c2, categoryName_c3, categoryName_c4);
            builder = notificationHelper.buildNotification(notificationChannel, title, description, popupPendingIntent, popupSetting, snoozeAction, dismissAction);
            // The reminder id doubles as the notification id, which lets AlarmAction_Receiver
            // cancel it with the same "bID".
            notificationHelper.showNotification(reminderId, builder);
        }
    }
}
