package notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import summary.Alarm_Receiver_Summary;

/**
 * Reschedules the regular alarms in "oNORMAL" mode and the summary alarms on every broadcast it
 * receives.
 */
public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Receiver alarm = new Alarm_Receiver();
        alarm.setReminderAlarms(context, "oNORMAL");
        Alarm_Receiver_Summary admin = new Alarm_Receiver_Summary();
        admin.rescheduleAlarms(context);
    }
}
