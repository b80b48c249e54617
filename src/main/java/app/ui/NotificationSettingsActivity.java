/*
 * Activity base that checks whether the app may post notifications and, when it may not, offers to
 * open the system notification settings page. checkNotificationsEnabled obtains a
 * NotificationManagerCompat for the given context, asks it, and on a disabled result shows a
 * confirm dialog whose OK button launches the settings intent.
 */
package app.ui;

import base.ToolbarActivity;

import android.content.Context;
import android.content.Intent;

public class NotificationSettingsActivity extends ToolbarActivity
{
    private androidx.core.app.NotificationManagerCompat notificationManager;
    
    private void openNotificationSettings() {
        // The action opens the per-app notification settings screen for the package named in the
        // extra. FLAG_ACTIVITY_NEW_TASK starts it as its own task.
        startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("android.provider.extra.APP_PACKAGE", "alarm.clock.calendar.reminder.pro"));
    }
    
    // Asks the user to open the system settings when notifications are turned off
    public void checkNotificationsEnabled(Context context) {
        // The field is reassigned on every call, so it always holds the manager for the most
        // recently passed context.
        if (!(this.notificationManager = androidx.core.app.NotificationManagerCompat.from(context)).areNotificationsEnabled()) {
            // The dialog is shown on this activity, not on the passed context; nothing happens on
            // NO, and OK opens settings.
            ConfirmDialogs.showConfirmWithTitle(this, "Notifications are disabled for this app. Please go to SETTINGS and enable notifications to work properly.\nRestart your mobile to make sure existing reminders work properly.\n\nClick OK to go to settings.", "Reminder app is disabled!", new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    openNotificationSettings();
                }
            });
        }
    }
}
