/*
 * Gives screens one entry point to reminder storage and keeps side effects in step with it. Writes
 * go to the ReminderDatabase singleton; the matching alarms are then set or cancelled through
 * Alarm_Receiver, and both home-screen widgets get a refresh broadcast. Reads pass through
 * unchanged, and the grouped forms turn a sorted list into month headers, each followed by its
 * rows. The restore paths cancel the alarms of the rows that existed before, then schedule all
 * active stored ones. Summary days are stored here too and rescheduled through
 * Alarm_Receiver_Summary.
 */
package database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.reminder.DayReminder;
import app.reminder.ListEntry;
import app.reminder.Reminder;
import app.reminder.ReminderDatabase;
import app.reminder.ReminderEntry;
import app.reminder.TextEntry;
import app.ui.DateTimeHelper;
import notify.Alarm_Receiver;

import summary.Alarm_Receiver_Summary;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' access to the stored reminders: reads and status changes over ReminderDatabase.
 */
public class AlarmStore {
    private final Context context;
    private final ReminderDatabase database;

    public AlarmStore(Context context) {
        // Holding the application context lets the store outlive the activity that created it
        // without keeping that activity alive.
        this.context = context.getApplicationContext();
        this.database = ReminderDatabase.getInstance(context);
    }

    public Reminder getReminder(int id) {
        return database.getReminder(id);
    }

    /** Stores the edited reminder over the row with its id. */
    public void updateReminder(Reminder reminder) {
        database.updateReminder(reminder);
        notifyChanged();
    }

    /** Active reminders of a category ("" = all), next run ascending. */
    public ArrayList<Reminder> getActiveReminders(String category) {
        return database.getActiveByCategory(category);
    }

    /** Completed reminders (C_A, C_M) of a category ("" = all), newest first. */
    public ArrayList<Reminder> getCompletedReminders(String category) {
        return database.getCompletedByCategory(category);
    }

    public List<ListEntry> getActiveGroups(String category) {
        return group(getActiveReminders(category));
    }

    public List<ListEntry> getCompletedGroups(String category) {
        return group(getCompletedReminders(category));
    }

    /** A header (month and year of the next run, with its reminder count) before each month's rows. */
    private List<ListEntry> group(List<Reminder> reminders) {
        // Assumes the input is sorted by next run, because a new header starts whenever the month
        // text differs from the previous one. For example, rows in March, March and April give a
        // March header with count 2, then two rows, then an April header with count 1, then one
        // row.
        DateTimeHelper formatter = new DateTimeHelper(context);
        List<ListEntry> entries = new ArrayList<>();
        TextEntry header = null;
        int count = 0;
        for (Reminder reminder : reminders) {
            String month = formatter.formatMonthYear(reminder.getNextRunMillis());
            if (header == null || !header.getPrimary().equals(month)) {
                header = new TextEntry();
                header.setPrimary(month);
                entries.add(header);
                count = 0;
            }
            // The count is rewritten after each row, so it ends as the number of rows under that
            // header.
            header.setSecondary(String.valueOf(++count));
            ReminderEntry entry = new ReminderEntry();
            entry.setReminder(reminder);
            entries.add(entry);
        }
        return entries;
    }

    public void delete(int id) {
        // Removes the row first, then cancels the alarm by id, then refreshes the widgets.
        database.deleteById(id);
        new Alarm_Receiver().cancelAlarm(context, id);
        notifyChanged();
    }

    public void delete(ArrayList<Integer> ids) {
        database.deleteByIds(ids);
        for (int id : ids) new Alarm_Receiver().cancelAlarm(context, id);
        notifyChanged();
    }

    /**
     * Changes only the status; no alarm is set here.
     */
    public void markActive(int id) {
        database.markActive(id);
        notifyChanged();
    }

    public void markCompleted(int id) {
        // Manual completion also cancels the alarm but keeps the row, unlike delete.
        database.markManuallyCompleted(id);
        new Alarm_Receiver().cancelAlarm(context, id);
        notifyChanged();
    }

    /** Stores a copy of the reminder as a new active one and returns the copy's id. */
    public int addReminder(Reminder reminder) {
        int id = database.addReminder(reminder);
        notifyChanged();
        return id;
    }

    /** Every stored reminder, whatever its status, in id order. */
    public ArrayList<Reminder> getReminders() {
        ArrayList<Reminder> reminders = new ArrayList<>();
        // Queries only the ids in ascending order, then loads each row through getReminder, one
        // query per reminder.
        Cursor cursor = database.getReadableDatabase().query("tREMINDER", new String[]{ReminderDatabase.KEY_ID},
                null, null, null, null, ReminderDatabase.KEY_ID);
        while (cursor.moveToNext()) {
            reminders.add(database.getReminder(cursor.getInt(0)));
        }
        cursor.close();
        return reminders;
    }

    public long getReminderCount() {
        return database.countReminders();
    }

    /** Adds the reminders as new rows, each keeping its own status, and sets the active ones' alarms. */
    public void addReminders(ArrayList<Reminder> reminders) {
        database.insertReminders(reminders);
        // Sets alarms for the whole table, not just the added rows, passing "oNORMAL" where the
        // restore path passes "oRESTORE_BACKUP".
        new Alarm_Receiver().setReminderAlarms(context, "oNORMAL");
    }

    /** Replaces every stored reminder with the given ones, moving the alarms with them. */
    public void replaceAll(ArrayList<Reminder> reminders) {
        // Read before the delete, because syncReminders needs the old ids to cancel their alarms.
        ArrayList<Reminder> previous = getReminders();
        database.getWritableDatabase().delete("tREMINDER", null, null);
        database.insertReminders(reminders);
        syncReminders(previous);
    }

    /** Rewrites the stored repeat and advance descriptions in the current language. */
    public void refreshReminders() {
        database.refreshAdvanceDescriptions(context);
        notifyChanged();
    }

    public ArrayList<DayReminder> getDayReminders() {
        return database.getSummaryReminders();
    }

    /** Stores the seven summary days and schedules the next summary. */
    public void saveDayReminders(ArrayList<DayReminder> dayReminders) {
        database.replaceSummaryReminders(dayReminders);
        // Rescheduling after the write means the next summary uses the new times.
        new Alarm_Receiver_Summary().rescheduleAlarms(context);
    }

    /** True when the daily summary is set for at least one week day. */
    public boolean isAlarmEnabled() {
        for (DayReminder day : getDayReminders()) {
            // A day holding "0" is disabled; an empty list also returns false.
            if (!day.getTime().equals("0")) return true;
        }
        return false;
    }

    /** Moves a repeating reminder past its coming run (auto-completed when that passes the end date). */
    public void skipNextRun(int id) {
        new Alarm_Receiver().moveToNextRun(context, getReminder(id));
    }

    /** Shows the reminder again the given minutes from now. */
    public void snooze(Reminder reminder, int minutes) {
        new Alarm_Receiver().setSnoozeAlarm(context, reminder.getId(), minutes);
    }

    /** The shown alarm is done: an open popup for the reminder closes (_ACTION_DONE). */
    public void removeAlarm(int id) {
        // setPackage limits delivery to this app. Receivers match on the action and read the id
        // from "bID".
        context.sendBroadcast(new Intent("_ACTION_DONE").setPackage(context.getPackageName()).putExtra("bID", id));
    }

    /** After a restore: cancels the previous reminders' alarms, then sets those of the active stored ones. */
    public void syncReminders(ArrayList<Reminder> previous) {
        Alarm_Receiver alarmReceiver = new Alarm_Receiver();
        // Cancelling before scheduling means that ids reused by the new rows keep their fresh
        // alarms instead of losing them to a later cancel.
        for (Reminder reminder : previous) alarmReceiver.cancelAlarm(context, reminder.getId());
        alarmReceiver.setReminderAlarms(context, "oRESTORE_BACKUP");
        notifyChanged();
    }

    /** Asks both widgets to reload their lists. */
    public void notifyChanged() {
        // Each broadcast names its provider class explicitly, so only those two receivers get
        // "_REFRESH".
        context.sendBroadcast(new Intent("_REFRESH").setClassName(context, "widget.light.Light_Wdg_Provider"));
        context.sendBroadcast(new Intent("_REFRESH").setClassName(context, "widget.dark.Dark_Wdg_Provider"));
    }
}
