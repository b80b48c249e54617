/*
 * Keeps one AlarmManager alarm clock armed for the next summary reminder. rescheduleAlarms cancels
 * the pending alarm and computes a new one from the stored day reminders. Each time the alarm
 * fires, onReceive enqueues the notification work if the store reports alarms enabled, then
 * schedules the next occurrence, so the chain continues. The PendingIntent request code, the
 * notification id and the "bID" extra all use 99999, which is what lets cancelAlarm match what
 * scheduleNextAlarm created.
 */
package summary;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.Calendar;

import notify.Alarm_Service;

import app.reminder.DayReminder;

import database.AlarmStore;

public class Alarm_Receiver_Summary extends BroadcastReceiver
{
    // =========================================================================
    // Cancels the current alarm and schedules the next one
    // =========================================================================
    public void rescheduleAlarms(Context context)
    {
        AlarmStore db = new AlarmStore(context);
        cancelAlarm(context);
        scheduleNextAlarm(context,db.getDayReminders());
    }
    // =========================================================================
    // Looks through the day list and gets earliest upcoming date time and sets alarm
    // =========================================================================
    public void scheduleNextAlarm(Context c, ArrayList<DayReminder> days)
    {
        // nowMillis uses the current minute with seconds forced to 30, while candidates use second
        // 0. A reminder in the current minute therefore counts as past: at 10:38:05 the reference
        // is 10:38:30, so 10:38:00 is skipped. This keeps the alarm from rescheduling itself for
        // the minute it just fired in.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND,30);
        calendar.set(Calendar.MILLISECOND,0);
        long nowMillis = calendar.getTimeInMillis();
        calendar.set(Calendar.SECOND,0);
        long nextAlarmMillis =0;
        // Today plus the next seven days, so the same weekday next week is covered too
        for (int i = 0; i < 8; i++)
        {
            for (DayReminder dr : days)
            {
                // Stored day numbers 1 to 7 are compared directly with Calendar.DAY_OF_WEEK, where
                // Sunday is 1.
                if (!dr.getTime().equals("0") && dr.getDayOfWeek()==calendar.get(Calendar.DAY_OF_WEEK))
                {
                    int hour = Integer.parseInt(dr.getTime().split(":")[0]);
                    int minute = Integer.parseInt(dr.getTime().split(":")[1]);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    // Only a time strictly later than the reference is accepted. The break leaves
                    // the inner loop with the first qualifying entry in list order.
                    if (calendar.getTimeInMillis()>nowMillis) {
                        nextAlarmMillis = calendar.getTimeInMillis();
                        break;
                    }
                }
            }
            // If all eight passes find nothing, as when every day is "0", nextAlarmMillis stays 0
            // and no alarm is set.
            if (nextAlarmMillis>0)break;
            calendar.add(Calendar.DAY_OF_MONTH,1);
        }
        if (nextAlarmMillis>0)
        {
            // GET ALARMMANAGER SYSTEM SERVICE
            AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
            // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so at
            // most one summary alarm exists.
            PendingIntent piAlarm = PendingIntent.getBroadcast(c, 99999, new Intent(c, Alarm_Receiver_Summary.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(nextAlarmMillis, piAlarm);
            // The same PendingIntent serves as both the alarm's target and the alarm clock info.
            am.setAlarmClock(ac, piAlarm);
        }
    }
    // =========================================================================
    // CANCEL ALARM
    // =========================================================================
    public void cancelAlarm(Context c)
    {
        // Get Alarmmanager system service
        AlarmManager alarmMgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        // Create intent to invoke the broadcast receiver
        Intent broadcastIntent = new Intent(c, Alarm_Receiver_Summary.class);
        //Create the pending intent to use for the call back
        PendingIntent pIntent  = PendingIntent.getBroadcast(c, 99999, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //Cancel the alarm
        alarmMgr.cancel(pIntent);
        // CANCEL ALARM NOTIFY
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id that onReceive passes as "bID", which the service uses for the
        // notification.
        notificationManager.cancel(99999);
    }
    // =========================================================================
    // ON RECEIVE
    // =========================================================================
    @Override  public void onReceive(Context context, Intent intent)
    {
        AlarmStore alarmDB = new AlarmStore(context);
        // The notification is only queued when enabled, but the next alarm is scheduled either
        // way.
        if(alarmDB.isAlarmEnabled())
        {
            Intent serviceIntent = new Intent(context, Alarm_Service.class);
            // The service reads "bID" back as the notification id.
            serviceIntent.putExtra("bID", 99999);
            Alarm_Service_Summary.startWork(context, serviceIntent);
            setResultCode(Activity.RESULT_OK);
        }
        // Schedule next alarm
        scheduleNextAlarm(context, alarmDB.getDayReminders());
        // Acquire a "WakeLock".
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // The timed acquire releases the lock automatically after 6000 ms.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "::Wakes CPU");
        // To play and load popup, acquires wake lock for 6 seconds
        wl.acquire(6000);

    }
}
