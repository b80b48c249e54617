/*
 * On any broadcast it receives, reschedules reminder alarms in mode "oNORMAL" and then the summary
 * alarms; the intent's action is not checked.
 */
package notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import summary.Alarm_Receiver_Summary;

public class BootCompletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm_Receiver alarmReceiver = new Alarm_Receiver();
        alarmReceiver.setReminderAlarms(context, "oNORMAL");
        Alarm_Receiver_Summary summaryReceiver = new Alarm_Receiver_Summary();
        summaryReceiver.rescheduleAlarms(context);
    }
}
