/*
 * Handles the broadcast sent by a reminder's dismiss action. For the "_DISMISS" action it cancels
 * the notification whose id is the "bID" extra and removes that alarm from the store.
 */
package notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import database.AlarmStore;

public class AlarmAction_Receiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        int reminderId = intent.getExtras().getInt("bID");
        AlarmStore alarmStore = new AlarmStore(context);
        if (intent.getAction().equals("_DISMISS")) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderId);
            alarmStore.removeAlarm(reminderId);
        }
    }
}
