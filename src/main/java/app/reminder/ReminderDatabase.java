package app.reminder;

import alarm.daily.task.reminder.pro.R;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.ui.RepeatFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Single SQLite helper for the tREMINDER and tSUMMARY_REMINDER tables. Status values used here:
 * "A" is active, "C_A" is automatically completed and "C_M" is manually completed. Completed means
 * either of the last two.
 */
public class ReminderDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ReminderDatabase instance;

    private static final String DB_NAME = "DB_REMINDER";

    /**
     * onUpgrade drops and recreates both tables, so raising this number erases every stored
     * reminder and summary reminder.
     */
    private static final int DB_VERSION = 1;

    /* START - Definition of the reminder table's field names. */

    /* The field name of the table that stores the reminder's ID. */
    public static final String KEY_ID = "cID";

    /* The field name of the table that stores the reminders title in string format. */
    public static final String KEY_TITLE = "cTITLE";

    /* The field name of the table that stores the reminders description in string format. */
    public static final String KEY_DESCRIPTION = "cDESC";

    /* The field name of the table that stores the first calculated start date of the reminder in milliseconds. */
    public static final String KEY_FIRST_RUN = "cFIRST_RUN";

    /* The field name of the table that stores the next calculated start date of the reminder in milliseconds. */
    public static final String KEY_NEXT_RUN = "cNEXT_RUN";

    /* The field name of the table that stores the end date of the reminder in milliseconds. */
    public static final String KEY_END_DATE = "cEND_DATE";

    /* The field name of the table that stores the advance time in milliseconds. */
    public static final String KEY_ADVANCE_RUN = "cADVANCE_RUN";

    /* The field name of the table that stores the advance description in string format. */
    public static final String KEY_ADVANCE_RUN_DESCRIPTION = "cADVANCE_RUN_DESC";

    /* The field name of the table that stores the repeat type in string format. */
    public static final String KEY_REPEAT_TYPE = "cREPEAT_TYPE";

    /* The field name of the table that stores the repeat description in string format. */
    public static final String KEY_REPEAT_DESCRIPTION = "cREPEAT_DESC";

    /* The field name of the table that stores the repeat frequency in integer format. */
    public static final String KEY_REPEAT_FREQUENCY = "cREPEAT_FREQ";

    /* The field name of the table that stores the category in string format. */
    public static final String KEY_CATEGORY = "cCATEGORY";

    /* The field name of the table that stores the current reminder status in string format. */
    public static final String KEY_STATUS = "cSTATUS";

    /* An array of all the reminder table's available field names. */
    public static String[] columns  = { KEY_ID, KEY_TITLE, KEY_DESCRIPTION, KEY_FIRST_RUN, KEY_NEXT_RUN, KEY_END_DATE, KEY_ADVANCE_RUN, KEY_ADVANCE_RUN_DESCRIPTION, KEY_REPEAT_TYPE, KEY_REPEAT_DESCRIPTION, KEY_REPEAT_FREQUENCY, KEY_CATEGORY, KEY_STATUS };
    /* END - Definition of the reminder table's field names. */

    /* The field name of the table that stores the days of the week in integer format. */
    private static final String KEY_SUMMARY_REMINDER_WEEK_DAY = "cSR_WEEK_DAY";

    /* The field name of the table that stores the time of day in string format. */
    private static final String KEY_SUMMARY_REMINDER_TIME = "cSR_TIME";




    /**
     * A public static method that returns the only instance of this class so that it can be referenced by external classes.
     *
     * @param  context the application context.
     */
    public static ReminderDatabase getInstance(Context context) {
        // The application context is kept, not the caller's, so the long-lived instance does not
        // hold on to an activity.
        if (instance == null)
            instance = new ReminderDatabase(context.getApplicationContext());

        return instance;
    }

    /**
     * The class constructor. Initialize the superclass with a new database.
     *
     * @param  context the application context.
     */
    private ReminderDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Deletes every reminder whose ID is in the list, in one statement. Returns false if any
     * exception is thrown and true otherwise, even when no row matched.
     */
    public boolean deleteByIds(ArrayList<Integer> ids) {
        boolean result = false;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            // Delete the reminders from the database table by id.
            Cursor cursor = sqLiteDatabase.rawQuery("DELETE FROM tREMINDER WHERE cID IN ("+ TextUtils.join(",", ids) +")", null);
            // rawQuery runs its statement only when the cursor is first moved, so this call is
            // what performs the delete.
            cursor.moveToFirst();
            cursor.close();
            result = true;
        }
        catch (Exception e) { /* Nothing to do, return false */ }
        return result;
    }

    /**
     * Delete a reminder based on its supplied id.
     *
     * @param  id the reminder's ID that is the database ID field.
     */
    public void deleteById(int id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Delete the reminder from the database table by id.
        sqLiteDatabase.delete("tREMINDER", KEY_ID + "=?", new String[]{String.valueOf(id)});
    }

    /**
     * Mark a reminder as active.
     *
     * @param  id the reminder's ID that is the database ID field.
     */
    public void markActive(int id)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // Pass the value that we want to update.
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, "A");

        // Update the reminder database table based on its field name that is identified by its id.
        sqLiteDatabase.update("tREMINDER", values, KEY_ID + "=?", new String[] { String.valueOf(id) });
    }


    /**
     * Mark a reminder as automatically completed.
     *
     * @param  id the reminder's ID that is the database ID field.
     */
    public void markAutoCompleted(int id)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // Pass the value that we want to update.
        ContentValues values = new ContentValues();
        // getCompletedByCategory treats both "C_A" and "C_M" as completed, so any new completed
        // status has to be added to its selection too.
        values.put(KEY_STATUS, "C_A");

        // Update the reminder database table based on its field name that is identified by its id.
        sqLiteDatabase.update("tREMINDER", values, KEY_ID + "=?", new String[] { String.valueOf(id) });
    }

    /**
     * Mark a reminder as manually completed.
     *
     * @param  id the reminder's ID that is the database ID field.
     */
    public void markManuallyCompleted(int id)
    {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // Pass the value that we want to update.
        ContentValues values = new ContentValues();
        values.put(KEY_STATUS, "C_M");

        // Update the reminder database table based on its field name that is identified by its id.
        sqLiteDatabase.update("tREMINDER", values, KEY_ID + "=?", new String[] { String.valueOf(id) });
    }

    /**
     * Get a single reminder with all its variables based on its supplied id.
     *
     * @param  id the reminder's ID that is the database field ID.
     *
     * @return reminder
     */
    public Reminder getReminder(int id) {

        // An unknown ID yields this blank Reminder, not null.
        Reminder reminder = new Reminder();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // cID is the primary key, so at most one row can match.
        Cursor cursor = sqLiteDatabase.query("tREMINDER", new String[] { KEY_TITLE,
                        KEY_DESCRIPTION, KEY_FIRST_RUN, KEY_NEXT_RUN, KEY_END_DATE,
                        KEY_ADVANCE_RUN, KEY_ADVANCE_RUN_DESCRIPTION, KEY_REPEAT_TYPE,
                        KEY_REPEAT_DESCRIPTION, KEY_REPEAT_FREQUENCY, KEY_CATEGORY,
                        KEY_STATUS }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null,
                null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            int ctitle = cursor.getColumnIndex(KEY_TITLE);
            int cdesc = cursor.getColumnIndex(KEY_DESCRIPTION);
            int cfirstrun = cursor.getColumnIndex(KEY_FIRST_RUN);
            int cnextrun = cursor.getColumnIndex(KEY_NEXT_RUN);
            int cenddate = cursor.getColumnIndex(KEY_END_DATE);
            int cadvancerun = cursor.getColumnIndex(KEY_ADVANCE_RUN);
            int cadvancedesc = cursor.getColumnIndex(KEY_ADVANCE_RUN_DESCRIPTION);
            int crepeattype = cursor.getColumnIndex(KEY_REPEAT_TYPE);
            int crepeatdesc = cursor.getColumnIndex(KEY_REPEAT_DESCRIPTION);
            int crepeatfreq = cursor.getColumnIndex(KEY_REPEAT_FREQUENCY);
            int ccategory = cursor.getColumnIndex(KEY_CATEGORY);
            int cstatus = cursor.getColumnIndex(KEY_STATUS);

            reminder.setId(id);
            reminder.setTitle(cursor.getString(ctitle));
            reminder.setDescription(cursor.getString(cdesc));
            // The numeric columns are read as text and parsed, so a NULL in any of them throws
            // NumberFormatException here.
            reminder.setFirstRun(Long.parseLong(cursor.getString(cfirstrun)));
            reminder.setNextRunMillis(Long.parseLong(cursor.getString(cnextrun)));
            reminder.setEndDateMillis(Long.parseLong(cursor.getString(cenddate)));
            reminder.setAdvanceRun(Long.parseLong(cursor.getString(cadvancerun)));
            reminder.setAdvanceRunDescription(cursor.getString(cadvancedesc));
            reminder.setRepeatType(cursor.getString(crepeattype));
            reminder.setRepeatDescription(cursor.getString(crepeatdesc));
            reminder.setRepeatFreq(Integer.parseInt(cursor.getString(crepeatfreq)));
            reminder.setCategory(cursor.getString(ccategory));
            reminder.setStatus(cursor.getString(cstatus));
        }
        cursor.close();
        return reminder;
    }

    /* START - SQL queries to get reminders or values from reminders. */

    /**
     * Get a list active reminders filtered by category, sorted in ascending order (oldest to newest) by the reminders next run startTime.
     *
     * @param strCategory the category to filter by; empty for all categories.
     *
     * @return reminderList the list of active reminders.
     */
    public ArrayList<Reminder> getActiveByCategory(String strCategory) {
        // An empty category selects all categories. A null one throws on isEmpty.
        String selectQuery = "SELECT * FROM tREMINDER WHERE cSTATUS ='A' ORDER BY cNEXT_RUN ASC";
        String[] selectionArgs = null;

        if (!strCategory.isEmpty()) {
            // The category is bound as an argument rather than written into the SQL text.
            selectQuery = "SELECT * FROM tREMINDER WHERE cSTATUS ='A' AND cCATEGORY=? ORDER BY cNEXT_RUN ASC";
            selectionArgs = new String[]{strCategory};
        }

        ArrayList<Reminder> reminderList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, selectionArgs);

        int cid = cursor.getColumnIndex(KEY_ID);
        int ctitle = cursor.getColumnIndex(KEY_TITLE);
        int cdesc = cursor.getColumnIndex(KEY_DESCRIPTION);
        int cnextrun = cursor.getColumnIndex(KEY_NEXT_RUN);
        int cenddate = cursor.getColumnIndex(KEY_END_DATE);
        int cadvancerun = cursor.getColumnIndex(KEY_ADVANCE_RUN);
        int cadvancedesc = cursor.getColumnIndex(KEY_ADVANCE_RUN_DESCRIPTION);
        int crepeattype = cursor.getColumnIndex(KEY_REPEAT_TYPE);
        int crepeatdesc = cursor.getColumnIndex(KEY_REPEAT_DESCRIPTION);
        int ccategory = cursor.getColumnIndex(KEY_CATEGORY);
        int cstatus = cursor.getColumnIndex(KEY_STATUS);

        if (cursor.moveToFirst()) {
            do {
                // First run and repeat frequency are not read here, so those fields keep the
                // Reminder defaults.
                Reminder reminder = new Reminder();
                reminder.setId(Integer.parseInt(cursor.getString(cid)));
                reminder.setTitle(cursor.getString(ctitle));
                reminder.setDescription(cursor.getString(cdesc));
                reminder.setNextRunMillis(Long.parseLong(cursor.getString(cnextrun)));
                reminder.setEndDateMillis(Long.parseLong(cursor.getString(cenddate)));
                reminder.setAdvanceRun(Long.parseLong(cursor.getString(cadvancerun)));
                reminder.setAdvanceRunDescription(cursor.getString(cadvancedesc));
                reminder.setRepeatType(cursor.getString(crepeattype));
                reminder.setRepeatDescription(cursor.getString(crepeatdesc));
                reminder.setCategory(cursor.getString(ccategory));
                reminder.setStatus(cursor.getString(cstatus));

                reminderList.add(reminder);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return reminderList;
    }

    public ArrayList<Reminder> getActive() {
        ArrayList<Reminder> reminderList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // No order is requested. Only the ID, title, next run, end date, advance time, repeat type
        // and category are filled in.
        String selectQuery = "SELECT * FROM tREMINDER WHERE cSTATUS ='A'";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        int cid = cursor.getColumnIndex(KEY_ID);
        int ctitle = cursor.getColumnIndex(KEY_TITLE);
        int cnextrun = cursor.getColumnIndex(KEY_NEXT_RUN);
        int cenddate = cursor.getColumnIndex(KEY_END_DATE);
        int cadvancerun = cursor.getColumnIndex(KEY_ADVANCE_RUN);
        int crepeattype = cursor.getColumnIndex(KEY_REPEAT_TYPE);
        int ccategory = cursor.getColumnIndex(KEY_CATEGORY);

        if (cursor.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();
                reminder.setId(Integer.parseInt(cursor.getString(cid)));
                reminder.setTitle(cursor.getString(ctitle));
                reminder.setNextRunMillis(Long.parseLong(cursor.getString(cnextrun)));
                reminder.setEndDateMillis(Long.parseLong(cursor.getString(cenddate)));
                reminder.setAdvanceRun(Long.parseLong(cursor.getString(cadvancerun)));
                reminder.setRepeatType(cursor.getString(crepeattype));
                reminder.setCategory(cursor.getString(ccategory));

                reminderList.add(reminder);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return reminderList;
    }

    /**
     * Get a list of completed (automatically or manually) reminders filtered by category, sorted in descending order (newest to oldest) by the reminders next run startTime.
     *
     * @param strCategory the category to filter by; empty for all categories.
     *
     * @return reminderList the list of completed reminders.
     */
    public ArrayList<Reminder> getCompletedByCategory(String strCategory) {
        String[] projection = {KEY_ID, KEY_TITLE,KEY_DESCRIPTION, KEY_NEXT_RUN, KEY_END_DATE,
                KEY_ADVANCE_RUN, KEY_ADVANCE_RUN_DESCRIPTION, KEY_REPEAT_TYPE,
                KEY_REPEAT_DESCRIPTION, KEY_CATEGORY, KEY_STATUS};

        ArrayList<Reminder> reminderList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        String selection;
        String[] selectionArgs;

        if (strCategory.isEmpty()) {
            selection = KEY_STATUS + "=? OR " + KEY_STATUS + "=?";
            selectionArgs = new String[]{"C_A", "C_M"};
        } else {
            // The parentheses matter: AND binds tighter than OR, so without them the category
            // filter would apply only to "C_M" rows.
            selection = "(" + KEY_STATUS + "=? OR " + KEY_STATUS + "=?) AND " + KEY_CATEGORY + "=?";
            selectionArgs = new String[]{"C_A", "C_M", strCategory};
        }

        Cursor cursor = sqLiteDatabase.query("tREMINDER", projection, selection, selectionArgs, null, null, KEY_NEXT_RUN + " DESC", null);

        int cid = cursor.getColumnIndex(KEY_ID);
        int ctitle = cursor.getColumnIndex(KEY_TITLE);
        int cdesc = cursor.getColumnIndex(KEY_DESCRIPTION);
        int cnextrun = cursor.getColumnIndex(KEY_NEXT_RUN);
        int cenddate = cursor.getColumnIndex(KEY_END_DATE);
        int cadvanceRunTime = cursor.getColumnIndex(KEY_ADVANCE_RUN);
        int cadvanceRunDesc = cursor.getColumnIndex(KEY_ADVANCE_RUN_DESCRIPTION);
        int crepeattype = cursor.getColumnIndex(KEY_REPEAT_TYPE);
        int crepeatdesc = cursor.getColumnIndex(KEY_REPEAT_DESCRIPTION);
        int ccategory = cursor.getColumnIndex(KEY_CATEGORY);
        int cstatus = cursor.getColumnIndex(KEY_STATUS);

        if (cursor.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();
                reminder.setId(Integer.parseInt(cursor.getString(cid)));
                reminder.setTitle(cursor.getString(ctitle));
                reminder.setDescription(cursor.getString(cdesc));
                reminder.setNextRunMillis(Long.parseLong(cursor.getString(cnextrun)));
                reminder.setEndDateMillis(Long.parseLong(cursor.getString(cenddate)));
                reminder.setAdvanceRun(Long.parseLong(cursor.getString(cadvanceRunTime)));
                reminder.setAdvanceRunDescription(cursor.getString(cadvanceRunDesc));
                reminder.setRepeatType(cursor.getString(crepeattype));
                reminder.setRepeatDescription(cursor.getString(crepeatdesc));
                reminder.setCategory(cursor.getString(ccategory));
                reminder.setStatus(cursor.getString(cstatus));

                reminderList.add(reminder);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return reminderList;
    }

    /**
     * Get all reminder days and times from the tSUMMARY_REMINDER table, store the values in an array list and return to the method caller.
     *
     * @return dayReminders the list of all reminder times and days set for the summary reminder.
     */
    public ArrayList<DayReminder> getSummaryReminders() {
        String[] projection = {KEY_SUMMARY_REMINDER_WEEK_DAY, KEY_SUMMARY_REMINDER_TIME};
        ArrayList<DayReminder> dayReminders = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // cSR_WEEK_DAY is the primary key, so there is at most one time per week day. No order is
        // requested.
        Cursor cursor = sqLiteDatabase.query("tSUMMARY_REMINDER", projection, null, null, null, null, null);
        int cweekday = cursor.getColumnIndex(KEY_SUMMARY_REMINDER_WEEK_DAY);
        int ctime = cursor.getColumnIndex(KEY_SUMMARY_REMINDER_TIME);

        if (cursor.moveToFirst()) {
            do {
                DayReminder dayReminder = new DayReminder();
                dayReminder.setDayOfWeek(Integer.parseInt(cursor.getString(cweekday)));
                dayReminder.setTime(cursor.getString(ctime));
                dayReminders.add(dayReminder);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dayReminders;
    }

    /**
     * Get the active reminders due between the current minute and the start of tomorrow, sorted in ascending order by the reminders next run startTime.
     *
     * @return todaysActiveReminders
     */
    public ArrayList<Reminder> getDueToday() {
        // The lower bound is now truncated to the minute; for example, 14:37:25.500 becomes
        // 14:37:00.000. Both bounds are exclusive, so a reminder at exactly that minute's start is
        // left out.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long todayStartTime = todayStart.getTimeInMillis();

        // Seconds and milliseconds were already zeroed above, so setting hour and minute to 0
        // after adding a day gives the next local midnight, 00:00:00.000 of the following day.
        // Calendar.add rolls month and year over.
        todayStart.add(Calendar.DATE, 1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        long tomorrowStartTime = todayStart.getTimeInMillis();

        String[] projection = {KEY_ID, KEY_TITLE, KEY_NEXT_RUN, KEY_CATEGORY};

        ArrayList<Reminder> todaysActiveReminders = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The bounds are passed as strings, but cNEXT_RUN has INTEGER affinity, so SQLite converts
        // them to numbers and the comparison is numeric.
        Cursor cursor = sqLiteDatabase.query("tREMINDER",
                projection,
                KEY_STATUS + "=? AND " + KEY_NEXT_RUN + ">? AND " + KEY_NEXT_RUN + "<?",
                new String[]{"A",String.valueOf(todayStartTime),String.valueOf(tomorrowStartTime)},
                null, null, KEY_NEXT_RUN + " ASC", null);
        int cid = cursor.getColumnIndex(KEY_ID);
        int ctitle = cursor.getColumnIndex(KEY_TITLE);
        int cnextrun = cursor.getColumnIndex(KEY_NEXT_RUN);
        int ccategory = cursor.getColumnIndex(KEY_CATEGORY);

        if (cursor.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();
                reminder.setId(Integer.parseInt(cursor.getString(cid)));
                reminder.setTitle(cursor.getString(ctitle));
                reminder.setNextRunMillis(Long.parseLong(cursor.getString(cnextrun)));
                reminder.setCategory(cursor.getString(ccategory));

                todaysActiveReminders.add(reminder);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return todaysActiveReminders;
    }

    /**
     * Get all reminders IDs for active reminders from the database and return to the method caller.
     *
     * @return reminders the list of all active reminders.
     */
    public ArrayList<Reminder> getActiveIds() {
        // Only the ID is set on each returned Reminder.
        String[] projection = {KEY_ID};
        ArrayList<Reminder> reminders = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("tREMINDER", projection, KEY_STATUS + "=?", new String[]{"A"}, null, null, null, null);
        int cid = cursor.getColumnIndex(KEY_ID);

        if (cursor.moveToFirst()) {
            do {
                Reminder reminder = new Reminder();
                reminder.setId(Integer.parseInt(cursor.getString(cid)));

                reminders.add(reminder);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return reminders;
    }

    /**
     * Get the total number of database reminders, regardless of its status.
     *
     * @return the number of database reminders.
     */
    public long countReminders() {
        // Counts every row, whatever its status.
        return DatabaseUtils.queryNumEntries(this.getReadableDatabase(), "tREMINDER");
    }


    /**
     * Add a reminder as active and return its database ID field.
     *
     * @param reminder the reminder object that is to be added to the database.
     *
     * @return reminderId the id of the reminder after being inserted into the database.
     */
    public int addReminder(Reminder reminder) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // Pass the values for each database field.
        ContentValues values = new ContentValues();
        // cID is never put, so SQLite assigns the next row ID, which insert returns. A failed
        // insert returns -1 instead of throwing.
        values.put(KEY_TITLE, reminder.getTitle());
        values.put(KEY_DESCRIPTION, reminder.getDescription());
        values.put(KEY_FIRST_RUN, reminder.getFirstRun());
        values.put(KEY_NEXT_RUN, reminder.getNextRunMillis());
        values.put(KEY_END_DATE, reminder.getEndDateMillis());
        values.put(KEY_ADVANCE_RUN, reminder.getAdvanceRun());
        values.put(KEY_ADVANCE_RUN_DESCRIPTION, reminder.getAdvanceRunDescription());
        values.put(KEY_REPEAT_TYPE, reminder.getRepeatType());
        values.put(KEY_REPEAT_DESCRIPTION, reminder.getRepeatDescription());
        values.put(KEY_REPEAT_FREQUENCY, reminder.getRepeatFreq());
        values.put(KEY_CATEGORY, reminder.getCategory());
        // The status is always forced to active here, whatever the Reminder holds. saveReminder
        // stores the reminder's own status instead.
        values.put(KEY_STATUS, "A"); // Active

        // Insert the reminder as a row into our database and return its id.
        return (int) sqLiteDatabase.insert("tREMINDER", null, values);
    }

    /**
     * Insert a list of reminders, keeping each reminder's own status, in a single transaction.
     *
     * @param reminders the reminder list that is to be added to the database.
     *
     * @return always true.
     */
    public boolean insertReminders(ArrayList<Reminder> reminders) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // All inserts share one transaction. If an exception escapes, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back. insert reports a failed row as -1
        // without throwing, so that row is skipped and the rest still commit.
        sqLiteDatabase.beginTransaction();

        try {
            // Pass the values for each database field.
            ContentValues values = new ContentValues();

            // One ContentValues is reused. Every key is overwritten on each pass, so no value
            // carries over from the previous reminder.
            for (Reminder reminder : reminders) {
                values.put(KEY_TITLE, reminder.getTitle());
                values.put(KEY_DESCRIPTION, reminder.getDescription());
                values.put(KEY_FIRST_RUN, reminder.getFirstRun());
                values.put(KEY_NEXT_RUN, reminder.getNextRunMillis());
                values.put(KEY_END_DATE, reminder.getEndDateMillis());
                values.put(KEY_ADVANCE_RUN, reminder.getAdvanceRun());
                values.put(KEY_ADVANCE_RUN_DESCRIPTION, reminder.getAdvanceRunDescription());
                values.put(KEY_REPEAT_TYPE, reminder.getRepeatType());
                values.put(KEY_REPEAT_DESCRIPTION, reminder.getRepeatDescription());
                values.put(KEY_REPEAT_FREQUENCY, reminder.getRepeatFreq());
                values.put(KEY_CATEGORY, reminder.getCategory());
                values.put(KEY_STATUS, reminder.getStatus());

                // Insert the reminder as a row.
                sqLiteDatabase.insert("tREMINDER", null, values);
            }

            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }

        // Always true; failures surface only as exceptions.
        return true;
    }

    /**
     * A method inherited from {@code SQLiteOpenHelper} to create all the needed database tables used by the application.
     *
     * @param  db the SQLite database object that will be creating the database table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // BEGIN - SQL create the REMINDER table.

        String CREATE_REMINDER_TABLE = "CREATE TABLE " + "tREMINDER" + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_TITLE + " TEXT," + KEY_DESCRIPTION
                + " TEXT," + KEY_FIRST_RUN + " INTEGER," + KEY_NEXT_RUN + " INTEGER,"
                + KEY_END_DATE + " INTEGER," + KEY_ADVANCE_RUN + " INTEGER,"
                + KEY_ADVANCE_RUN_DESCRIPTION + " TEXT," + KEY_REPEAT_TYPE + " TEXT,"
                + KEY_REPEAT_DESCRIPTION + " TEXT," + KEY_REPEAT_FREQUENCY
                + " INTEGER," + KEY_CATEGORY + " TEXT," + KEY_STATUS + " TEXT" + ")";

        // cID INTEGER PRIMARY KEY makes it the row ID, which is the value insert returns.
        db.execSQL(CREATE_REMINDER_TABLE);

        // END - SQL create the REMINDER table.

        // BEGIN - SQL create the SUMMARY_REMINDER table.

        String CREATE_SUMMARY_REMINDER_TABLE = "CREATE TABLE " + "tSUMMARY_REMINDER" + "(" + KEY_SUMMARY_REMINDER_WEEK_DAY
                + " INTEGER PRIMARY KEY," + KEY_SUMMARY_REMINDER_TIME + " TEXT" + ")";

        // The week day is the primary key, so a second row for the same day fails to insert.
        db.execSQL(CREATE_SUMMARY_REMINDER_TABLE);

        // END - SQL create the SUMMARY_REMINDER table.
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Disable write-ahead logging on every open.
        db.disableWriteAheadLogging();
    }

    /**
     * Inherits the {@code onUpgrade} method from the {@code SQLiteOpenHelper} class.
     * Drops both tables and recreates them when the version increases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Guards against being called without a version increase.
        if (oldVersion >= newVersion)
            return;

        // Drop the tables and recreate them.
        db.execSQL("DROP TABLE IF EXISTS " + "tREMINDER");
        db.execSQL("DROP TABLE IF EXISTS " + "tSUMMARY_REMINDER");
        // Recreating through onCreate keeps both schemas defined in one place. All previous rows
        // are lost.
        onCreate(db);
    }

    /**
     * Insert a reminder, keeping its own status, and return its row ID.
     *
     * @param  reminder the reminder object that is to be added to the database.
     *
     * @return reminderId the id of the reminder after being inserted into the database.
     */
    public int saveReminder(Reminder reminder) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, reminder.getTitle());
        values.put(KEY_DESCRIPTION, reminder.getDescription());
        values.put(KEY_FIRST_RUN, reminder.getFirstRun());
        values.put(KEY_NEXT_RUN, reminder.getNextRunMillis());
        values.put(KEY_END_DATE, reminder.getEndDateMillis());
        values.put(KEY_ADVANCE_RUN, reminder.getAdvanceRun());
        values.put(KEY_ADVANCE_RUN_DESCRIPTION, reminder.getAdvanceRunDescription());
        values.put(KEY_REPEAT_TYPE, reminder.getRepeatType());
        values.put(KEY_REPEAT_DESCRIPTION, reminder.getRepeatDescription());
        values.put(KEY_REPEAT_FREQUENCY, reminder.getRepeatFreq());
        values.put(KEY_CATEGORY, reminder.getCategory());
        // Unlike addReminder, the reminder's own status is stored.
        values.put(KEY_STATUS, reminder.getStatus());

        //inserting row, getting the unique id
        return (int) db.insert("tREMINDER", null, values);
    }


    /**
     * Replace all summary reminder days and times, removing the existing table rows before inserting the parameter array values into the database.
     *
     * @param dayReminders all the refreshed summary reminder dates and times.
     *
     *  @return always true.
     */
    public boolean replaceSummaryReminders(ArrayList<DayReminder> dayReminders) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            // The delete and the inserts share one transaction, so a failure leaves the previous
            // set intact. An empty list simply clears the table.
            db.delete("tSUMMARY_REMINDER", null, null);
            ContentValues values = new ContentValues();

            for (DayReminder dayReminder : dayReminders) {
                values.put(KEY_SUMMARY_REMINDER_WEEK_DAY, dayReminder.getDayOfWeek());
                values.put(KEY_SUMMARY_REMINDER_TIME, dayReminder.getTime());

                // A duplicate week day violates the primary key. insert then returns -1 and that
                // entry is dropped, keeping the first.
                db.insert("tSUMMARY_REMINDER", null, values);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Update a reminder's next run time once it has been recalculated.
     *
     * @param  id the ID of the reminder that we are updating the startTime for.
     * @param  nextRun the new startTime that is to be updated.
     */
    public void updateNextRun(int id, long nextRun) {
        // Nothing is updated if the ID is absent.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();

        // Pass the values to be updated.
        ContentValues values = new ContentValues();
        values.put(KEY_NEXT_RUN, nextRun);

        // Update the reminder database table based on its field name that is identified by its id.
        sqLiteDatabase.update("tREMINDER", values, KEY_ID + "=?", new String[] { String
                .valueOf(id) });
    }

    /**
     * Overwrite every field of the stored reminder with the reminder's id.
     *
     * @param  reminder the edited reminder; its id names the row.
     */
    public void updateReminder(Reminder reminder) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, reminder.getTitle());
        values.put(KEY_DESCRIPTION, reminder.getDescription());
        values.put(KEY_FIRST_RUN, reminder.getFirstRun());
        values.put(KEY_NEXT_RUN, reminder.getNextRunMillis());
        values.put(KEY_END_DATE, reminder.getEndDateMillis());
        values.put(KEY_ADVANCE_RUN, reminder.getAdvanceRun());
        values.put(KEY_ADVANCE_RUN_DESCRIPTION, reminder.getAdvanceRunDescription());
        values.put(KEY_REPEAT_TYPE, reminder.getRepeatType());
        values.put(KEY_REPEAT_DESCRIPTION, reminder.getRepeatDescription());
        values.put(KEY_REPEAT_FREQUENCY, reminder.getRepeatFreq());
        values.put(KEY_CATEGORY, reminder.getCategory());
        values.put(KEY_STATUS, reminder.getStatus());

        sqLiteDatabase.update("tREMINDER", values, KEY_ID + "=?", new String[] { String.valueOf(reminder.getId()) });
    }


    /**
     * Rebuild the stored repeat and advance descriptions of all reminders from the current resources,
     * for example after the language has changed.
     *
     * @param  context the context used to load strings and plurals.
     * @return always true.
     */
    public boolean refreshAdvanceDescriptions(Context context) {
        // The whole refresh is one transaction, so descriptions are rewritten for every row or for
        // none.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {
            RepeatFormatter repeatFormatter = new RepeatFormatter();
            repeatFormatter.initialize(context);
            final Cursor controlCursor = sqLiteDatabase.query("tREMINDER",
                    new String[]{KEY_ID, KEY_REPEAT_TYPE, KEY_REPEAT_FREQUENCY, KEY_ADVANCE_RUN, KEY_ADVANCE_RUN_DESCRIPTION},
                    null,
                    null,
                    null,
                    null,
                    null);

            int cidIndex = controlCursor.getColumnIndex(KEY_ID);
            int repeatTypeIndex = controlCursor.getColumnIndex(KEY_REPEAT_TYPE);
            int repeatFreqindex = controlCursor.getColumnIndex(KEY_REPEAT_FREQUENCY);
            int advanceRunTimeIndex = controlCursor.getColumnIndex(KEY_ADVANCE_RUN);
            int advanceRunDescriptionIndex = controlCursor.getColumnIndex(KEY_ADVANCE_RUN_DESCRIPTION);

            // Reused for every row. Both keys are overwritten on each pass.
            ContentValues contentValues = new ContentValues();

            if (controlCursor.moveToFirst()) {
                // Loaded once, before the loop.
                final String none = context.getString(R.string.select_none);

                do {
                    String advanceRunDescription;
                    Long advanceRunTime = controlCursor.getLong(advanceRunTimeIndex);
                    String repeatType = controlCursor.getString(repeatTypeIndex);

                    // Worked examples: 0 ms gives the "none" string. 900000 ms is 15 minutes and
                    // uses the minutes plural with quantity 15. 172800000 ms is 2 days and uses
                    // the days plural with quantity 2.
                    if (advanceRunTime == 0) advanceRunDescription = none;
                    else if (TimeUnit.MILLISECONDS.toMinutes(advanceRunTime) < 31)
                    {
                        // Up to 30 minutes.
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(advanceRunTime);
                        int pluralId = R.plurals.duration_minutes;
                        int qty = (int) minutes;
                        advanceRunDescription = context.getResources().getQuantityString(pluralId, qty, qty);
                    }
                    else if (TimeUnit.MILLISECONDS.toHours(advanceRunTime) < 4)
                    {
                        // Minimum: 31 minutes. Maximum: 3 hours 59 minutes.
                        long hours = TimeUnit.MILLISECONDS.toHours(advanceRunTime);
                        int pluralId = R.plurals.duration_hours;
                        int qty = (int) hours;
                        advanceRunDescription = context.getResources().getQuantityString(pluralId, qty, qty);
                    }
                    else if (TimeUnit.MILLISECONDS.toDays(advanceRunTime) > 0)
                    {
                        // Reached only for 4 hours or more, so this branch covers 24 hours and
                        // above. toDays rounds down, so 36 hours gives 1 day.
                        long days = TimeUnit.MILLISECONDS.toDays(advanceRunTime);
                        int pluralId = R.plurals.duration_days;
                        int qty = (int) days;
                        advanceRunDescription = context.getResources().getQuantityString(pluralId, qty, qty);
                    }
                    else {
                        // Minimum: 4 hours. Maximum: 23 hours 59 minutes.
                        // Keep the stored description.
                        advanceRunDescription = controlCursor.getString(advanceRunDescriptionIndex);
                    }

                    // "NA" marks a one-time reminder. Any other repeat type is formatted from its
                    // frequency. The repeat type must be non-null and the frequency a parseable
                    // integer.
                    contentValues.put(KEY_REPEAT_DESCRIPTION, repeatType.equals("NA") ?
                            context.getString(R.string.repeat_one_time) :
                            repeatFormatter.formatRepeat(Integer.parseInt(controlCursor.getString(repeatFreqindex)), controlCursor.getString(repeatTypeIndex)));
                    contentValues.put(KEY_ADVANCE_RUN_DESCRIPTION, advanceRunDescription);
                    sqLiteDatabase.update("tREMINDER", contentValues, KEY_ID + "=?", new String[]{String.valueOf(controlCursor.getString(cidIndex))});
                } while (controlCursor.moveToNext());
            }
            controlCursor.close();
            sqLiteDatabase.setTransactionSuccessful();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return true;
    }


    /**
     * A function that checks the {@code Reminder} database to see if a reminder with the supplied ID number exists.
     *
     * @param  id the integer ID number of the reminder that is to be checked.
     * @return bool true if the reminder exists and false if it does not exist.
     */
    public boolean hasReminder(int id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectQuery = "SELECT 1 FROM " + "tREMINDER" + " WHERE " + KEY_ID + "=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        boolean bool =cursor.getCount() > 0 ? true : false;

        cursor.close();
        return bool;
    }

    /**
     * Check whether any active reminder is due between the current minute and the start of tomorrow.
     *
     * @return true if at least one such reminder exists.
     */
    public boolean hasDueToday() {

        // This is the same window as getDueToday. Change both together so the check and the list
        // agree.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        long todayStartTime = todayStart.getTimeInMillis();

        todayStart.add(Calendar.DATE, 1);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        long tomorrowStartTime = todayStart.getTimeInMillis();

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String selectQuery =
                "SELECT 1 FROM " + "tREMINDER" + " WHERE " + KEY_STATUS + "=" + "'A'" +
                        " AND " + KEY_NEXT_RUN + ">" + todayStartTime +
                        " AND " + KEY_NEXT_RUN + "<" + tomorrowStartTime;

        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        boolean result =cursor.getCount() > 0 ? true : false;

        cursor.close();
        return result;
    }
}
