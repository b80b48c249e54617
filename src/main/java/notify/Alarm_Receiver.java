/*
 * Runs a reminder's alarms and what happens when one fires. Each reminder has up to three
 * PendingIntents that share its id as request code and differ only in action. onReceive reloads
 * the reminder, hands its details to Alarm_Service, and, for a run alarm only, calls
 * moveToNextRun. moveToNextRun steps the recurrence past now, then either stores and reschedules
 * through setAlarm or auto-completes and cancels everything, and tells AlarmStore in both cases.
 */
package notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;
import app.ui.DateTimeHelper;

import database.AlarmStore;

/**
 * Sets, cancels and receives the reminder alarms, all with the reminder id as request code. An
 * active reminder has an alarm at its next run and, while it is still ahead, one at the advance
 * time before it. A fired run alarm posts the notification and moves the reminder on; an advance
 * or snooze alarm only posts it.
 */
public class Alarm_Receiver extends BroadcastReceiver {
    /**
     * Intent equality compares the action but not extras, so only these strings keep the run,
     * advance and snooze alarms of one id apart.
     */
    private static final String ACTION_RUN = "_RUN";
    private static final String ACTION_ADVANCE = "_ADVANCE";
    private static final String ACTION_SNOOZE = "_SNOOZE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0. An id no longer stored, for example a deleted reminder, returns
        // without a notification.
        int id = intent.getIntExtra("bID", 0);
        ReminderDatabase database = ReminderDatabase.getInstance(context);
        if (!database.hasReminder(id)) return;
        Reminder reminder = database.getReminder(id);

        Intent work = new Intent(context, Alarm_Service.class);
        work.putExtra("bID", id);
        work.putExtra("bTITLE", reminder.getTitle());
        work.putExtra("bDESC", reminder.getDescription());
        work.putExtra("bRPT_TYPE", reminder.getRepeatType());
        work.putExtra("bCATEGORY", reminder.getCategory());
        // Run and snooze both send false; only the advance alarm marks the notification as
        // advance.
        work.putExtra("bIS_ADVANCE_NOTIFY", ACTION_ADVANCE.equals(intent.getAction()));
        Alarm_Service.enqueueWork(context, work);

        // Advance and snooze alarms leave the next run unchanged.
        if (ACTION_RUN.equals(intent.getAction())) {
            moveToNextRun(context, reminder);
        }
    }

    /**
     * Sets the alarms of every active reminder. "oNORMAL" (boot, reset) and "oRESTORE_BACKUP" set
     * the same alarms; after a restore the database file was replaced, so it is reopened first.
     */
    public void setReminderAlarms(Context context, String mode) {
        ReminderDatabase database = ReminderDatabase.getInstance(context);
        if (mode.equals("oRESTORE_BACKUP")) {
            database.close();
        }
        // Each active entry is reloaded by id so setAlarm gets the full stored reminder.
        for (Reminder active : database.getActiveIds()) {
            setAlarm(context, database.getReminder(active.getId()));
        }
    }

    /** Sets the reminder's run alarm, and its advance alarm while that is still ahead. */
    public void setAlarm(Context context, Reminder reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent run = alarmIntent(context, ACTION_RUN, reminder.getId());
        // setAlarmClock fires exactly and uses the same PendingIntent as show intent. Setting it
        // again for an equal PendingIntent replaces the earlier alarm.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(reminder.getNextRunMillis(), run), run);

        PendingIntent advance = alarmIntent(context, ACTION_ADVANCE, reminder.getId());
        // For example, next run 10:00 with an advance of 900000 ms sets the advance alarm at 9:45.
        // If it is already 9:50, the advance alarm is cancelled instead.
        long advanceTime = reminder.getNextRunMillis() - reminder.getAdvanceRun();
        if (reminder.getAdvanceRun() > 0 && advanceTime > System.currentTimeMillis()) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(advanceTime, advance), advance);
        } else {
            // Also clears an advance alarm left from an earlier schedule.
            alarmManager.cancel(advance);
        }
    }

    /** Sets an alarm that shows the reminder again the given minutes from now. */
    public void setSnoozeAlarm(Context context, int id, int minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent snooze = alarmIntent(context, ACTION_SNOOZE, id);
        // The 60000L keeps the product in long; 0 minutes fires at once.
        long time = System.currentTimeMillis() + minutes * 60000L;
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(time, snooze), snooze);
    }

    /** Cancels the run, advance and snooze alarms of a reminder. */
    public void cancelAlarm(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches request code and action, so each of the three must be cancelled on
        // its own.
        alarmManager.cancel(alarmIntent(context, ACTION_RUN, id));
        alarmManager.cancel(alarmIntent(context, ACTION_ADVANCE, id));
        alarmManager.cancel(alarmIntent(context, ACTION_SNOOZE, id));
    }

    /**
     * Moves a repeating reminder to its first recurrence after both its next run and now, then
     * stores and schedules it. A one-time reminder, or one whose recurrence passes its end date,
     * becomes auto-completed.
     */
    public void moveToNextRun(Context context, Reminder reminder) {
        ReminderDatabase database = ReminderDatabase.getInstance(context);
        long nextRun = reminder.getNextRunMillis();
        if (!reminder.getRepeatType().equals("NA")) {
            DateTimeHelper dateTimeHelper = new DateTimeHelper(context);
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(reminder.getFirstRun());
            Calendar run = Calendar.getInstance();
            // Stepping starts from the old next run, not from now, so the time of day is kept. For
            // example, a daily 08:00 reminder last due day 1, received on day 4 at 10:00, steps
            // through days 2, 3 and 4 and stops at day 5 08:00. The loop always runs once, so the
            // result is always later than the old run.
            do {
                run.setTimeInMillis(nextRun);
                nextRun = dateTimeHelper.computeRecurrence(reminder.getRepeatType(), reminder.getRepeatFreq(),
                        run.get(Calendar.YEAR), run.get(Calendar.MONTH), run.get(Calendar.DAY_OF_MONTH),
                        run.get(Calendar.HOUR_OF_DAY), run.get(Calendar.MINUTE), first.get(Calendar.DAY_OF_MONTH));
            } while (nextRun <= System.currentTimeMillis());
        }
        // End date 0 means no end; a run exactly at the end date is still scheduled.
        if (reminder.getRepeatType().equals("NA")
                || (reminder.getEndDateMillis() > 0 && nextRun > reminder.getEndDateMillis())) {
            database.markAutoCompleted(reminder.getId());
            cancelAlarm(context, reminder.getId());
        } else {
            database.updateNextRun(reminder.getId(), nextRun);
            // The copy is updated before setAlarm because setAlarm reads getNextRunMillis.
            reminder.setNextRunMillis(nextRun);
            setAlarm(context, reminder);
        }
        new AlarmStore(context).notifyChanged();
    }

    private PendingIntent alarmIntent(Context context, String action, int id) {
        Intent intent = new Intent(context, Alarm_Receiver.class).setAction(action).putExtra("bID", id);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE is needed on API 31 and up.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
