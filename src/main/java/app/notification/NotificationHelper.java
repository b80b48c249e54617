/*
 * Registers six high-importance alarm notification channels when constructed, then builds and
 * posts notifications onto them. The constructor gives each channel the default alarm sound,
 * lights, public lock-screen visibility, its own light colour and its own vibration pattern.
 * buildNotification sets up an alarm-category builder for a channel id, adds one or two actions
 * and an optional full-screen intent. showNotification builds and posts the result. Every step
 * reaches the system NotificationManager through one lazily cached instance.
 */
package app.notification;

import alarm.daily.task.reminder.pro.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationHelper extends ContextWrapper {
    /**
     * Null until the first getNotificationManager call, then reused for every later channel and
     * notify call.
     */
    private NotificationManager notificationManager;

    /**
     * Requires API 26 or later for NotificationChannel. Each name argument labels one channel:
     * categoryNameDefault for CHANNEL_10, categoryNameC1 for CHANNEL_20, categoryNameC2 for CHANNEL_30,
     * categoryNameC3 for CHANNEL_40, categoryNameC4 for CHANNEL_50.
     */
    public NotificationHelper(Context base, String categoryNameDefault, String categoryNameC1, String categoryNameC2, String categoryNameC3, String categoryNameC4) {
        super(base);
        // One attribute set is shared by all six channels, marking their sound as a notification
        // sonification rather than media.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
        // Every channel plays the default alarm sound.
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        // Creating a channel whose id already exists only updates its name and description, so
        // sound, lights and vibration keep their first-created values.
        NotificationChannel channel20 = new NotificationChannel("CHANNEL_20", categoryNameC1, NotificationManager.IMPORTANCE_HIGH);
        channel20.setDescription(getString(R.string.settings_channel_note));
        channel20.setLightColor(Color.RED);
        channel20.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel20.enableLights(true);
        channel20.enableVibration(true);
        // Pattern entries alternate wait and vibrate in milliseconds, starting with a wait, so
        // these ten values of 1000 give five one-second buzzes, each after one second of silence.
        channel20.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
        channel20.setSound(alarm, audioAttributes);
        channel20.canBubble();
        channel20.canBypassDnd();
        getNotificationManager().createNotificationChannel(channel20);

        NotificationChannel channel30 = new NotificationChannel("CHANNEL_30", categoryNameC2, NotificationManager.IMPORTANCE_HIGH);
        channel30.setDescription(getString(R.string.settings_channel_note));
        channel30.setLightColor(Color.BLUE);
        channel30.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel30.enableLights(true);
        channel30.enableVibration(true);
        channel30.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
        channel30.setSound(alarm, audioAttributes);
        channel30.canBubble();
        channel30.canBypassDnd();
        getNotificationManager().createNotificationChannel(channel30);

        NotificationChannel channel40 = new NotificationChannel("CHANNEL_40", categoryNameC3, NotificationManager.IMPORTANCE_HIGH);
        channel40.setDescription(getString(R.string.settings_channel_note));
        channel40.setLightColor(Color.GREEN);
        channel40.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel40.enableLights(true);
        channel40.enableVibration(true);
        // This gives four 700 ms buzzes, each after a one-second wait, a shorter pulse than the
        // other channels use.
        channel40.setVibrationPattern(new long[]{1000, 700, 1000, 700, 1000, 700, 1000, 700});
        channel40.setSound(alarm, audioAttributes);
        channel40.canBubble();
        channel40.canBypassDnd();

        getNotificationManager().createNotificationChannel(channel40);

        NotificationChannel channel50 = new NotificationChannel("CHANNEL_50", categoryNameC4, NotificationManager.IMPORTANCE_HIGH);
        channel50.setDescription(getString(R.string.settings_channel_note));
        channel50.setLightColor(Color.YELLOW);
        channel50.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel50.enableLights(true);
        channel50.enableVibration(true);
        // Six entries give three one-second buzzes.
        channel50.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000});
        channel50.setSound(alarm, audioAttributes);
        channel50.canBubble();
        channel50.canBypassDnd();

        getNotificationManager().createNotificationChannel(channel50);

        NotificationChannel channel10 = new NotificationChannel("CHANNEL_10", categoryNameDefault, NotificationManager.IMPORTANCE_HIGH);
        channel10.setDescription(getString(R.string.settings_channel_note));
        channel10.setLightColor(Color.WHITE);
        channel10.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel10.enableLights(true);
        channel10.enableVibration(true);
        channel10.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
        channel10.setSound(alarm, audioAttributes);
        channel10.canBubble();
        channel10.canBypassDnd();
        getNotificationManager().createNotificationChannel(channel10);

        // Unlike the other five, this channel's label comes from a string resource, and
        // buildNotification gives it only the first action.
        NotificationChannel channel60 = new NotificationChannel("CHANNEL_60", getString(R.string.summary_reminder), NotificationManager.IMPORTANCE_HIGH);
        channel60.setDescription(getString(R.string.settings_channel_note));
        channel60.setLightColor(Color.GREEN);
        channel60.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel60.enableLights(true);
        channel60.enableVibration(true);
        channel60.setVibrationPattern(new long[]{1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000});
        channel60.setSound(alarm, audioAttributes);
        channel60.canBubble();
        channel60.canBypassDnd();
        getNotificationManager().createNotificationChannel(channel60);
    }

    /**
     * Looks up the system service once and caches it in the field.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Every notification uses this same small icon whatever its channel.
     */
    private int getNotificationIcon() {
        return R.drawable.ic_notif;
    }

    /**
     * channel must be non-null, because it is compared at the second action, and should be one of
     * the six ids the constructor created. contentIntent serves as both the tap action and the
     * full-screen intent.
     */
    public Notification.Builder buildNotification(String channel, String title, String note, PendingIntent contentIntent, int popupSetting, Notification.Action firstAction, Notification.Action secondAction) {
        // The application context ties the builder to the app rather than to the wrapped base
        // context.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), channel);

        builder.setContentTitle(title);
        builder.setStyle(new Notification.BigTextStyle().bigText(note));
        builder.setSmallIcon(getNotificationIcon());
        builder.setContentIntent(contentIntent);
        // Tapping the notification does not dismiss it; it stays until cancelled by its id or
        // swiped away.
        builder.setAutoCancel(false);
        builder.setColor(getColor(R.color.default_notif_btn_color));
        builder.setShowWhen(true);

        // The alarm category lets the system treat the notification as a time-critical alarm.
        builder.setCategory(Notification.CATEGORY_ALARM);
        builder.addAction(firstAction);
        // The summary reminder channel only gets the first action
        if (!channel.equals("CHANNEL_60"))
            builder.addAction(secondAction);

        // A popupSetting of 1 skips the full-screen intent, so the alarm appears only as a normal
        // notification.
        if (popupSetting != 1)
            builder.setFullScreenIntent(contentIntent, true);

        return builder;
    }

    /**
     * The builder is built at this moment, so later changes to it are not shown unless posted
     * again. Posting a new notification with an id that is already showing replaces the old one.
     */
    public void showNotification(int id, Notification.Builder notification) {
        getNotificationManager().notify(id, notification.build());
    }
}
