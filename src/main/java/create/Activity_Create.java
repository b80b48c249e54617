/*
 * Edits one reminder and, on save, stores it and schedules its alarm. onCreate reads the picker
 * and category preferences, builds the three DateTimeHelper values and wires each label to its
 * picker dialog. It then either loads the stored reminder named by extra "bID" or starts from the
 * current time, and finally calls showPicks to paint the labels. updateRepeatText and setCategory
 * refresh labels after a change. saveReminder combines the start date with the picked time to get
 * the first run. The advance reminder's description is kept in txtAdvanceRemind's tag, which both
 * showPicks and saveReminder read.
 */
package create;

import alarm.daily.task.reminder.pro.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import app.reminder.Reminder;
import app.ui.CategoryIcons;
import app.ui.DateTimeHelper;
import app.ui.RepeatFormatter;
import app.ui.ThemeHelper;
import base.ToolbarActivity;
import database.AlarmStore;
import notify.Alarm_Receiver;
import home.Activity_List;
import repeat.dialogs.AdvanceRemindDialog;
import repeat.dialogs.CategoryDialog;
import repeat.dialogs.DatePickerDialog;
import repeat.dialogs.RepeatDialog;
import repeat.dialogs.TimePickerDialog;

import java.util.Calendar;

/**
 * The reminder editor. Without extras it makes a new reminder; extra "bID" opens a stored one.
 * The dialogs in repeat.dialogs write their picks into the public fields below.
 */
public class Activity_Create extends ToolbarActivity {
    /** Repeat code: "NA", "H", "D", "W", "M", "Y", "WD-<days>", "H-<days>" or "Nth-<day>". */
    public String repeatOption = "NA";
    /** Every N units; for "Nth-" the occurrence (5 = last). */
    public int repeatNumber = 1;
    /**
     * Formats repeat codes for the label; it is initialized in onCreate before showPicks first
     * uses it.
     */
    public RepeatFormatter repeatHelper;
    public TextView txtViewRepeat, txtViewTime, txtStartDate, txtEndDate, txtAdvanceRemind;
    public TextView categoryView;
    /** key_timePickerMode: 1 clock, 2 spinner. */
    public int timePickerMode;
    /** key_datePickerMode: 1 calendar, 2 spinner. */
    public int datePickerMode;
    /** key_datePickerWeekStart, a Calendar day of week. */
    public int firstDayOfWeek;
    /**
     * On save, startDate supplies only year, month and day, and reminderTime only hour and minute.
     * The end timestamp combines endDate's date with reminderTime's clock.
     */
    public DateTimeHelper reminderTime, startDate, endDate;
    /**
     * True means no end date: it is saved as 0 and shown as the forever label.
     */
    public boolean endDateForever = true;
    /**
     * Milliseconds before the run for the advance alarm. When this is 0, showPicks resets the
     * label and its tag to the none text.
     */
    public long advanceRemindMillis;

    private EditText txtTitle, txtDescription;
    private String category = "NA";
    /**
     * Display names under the keys "categoryName_1" to "categoryName_4" and "categoryName_na". The
     * bundle is handed to CategoryDialog and read by setCategory.
     */
    private Bundle categoryNames;
    private AlarmStore reminderDb;
    /** The stored reminder being edited; 0 for a new one. */
    private int reminderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, ahead of any view inflation.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Preferences are stored as strings, and parseInt throws NumberFormatException on a value
        // that is not a number. The defaults are clock mode, calendar mode, and Calendar.MONDAY
        // (2) as the week start.
        timePickerMode = Integer.parseInt(prefs.getString(getString(R.string.key_timePickerMode), "1"));
        datePickerMode = Integer.parseInt(prefs.getString(getString(R.string.key_datePickerMode), "1"));
        firstDayOfWeek = Integer.parseInt(prefs.getString(getString(R.string.key_datePickerWeekStart), "2"));
        // Every category name falls back to its default string when the user has not renamed it.
        categoryNames = new Bundle();
        categoryNames.putString("categoryName_1", prefs.getString(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1)));
        categoryNames.putString("categoryName_2", prefs.getString(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2)));
        categoryNames.putString("categoryName_3", prefs.getString(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3)));
        categoryNames.putString("categoryName_4", prefs.getString(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4)));
        categoryNames.putString("categoryName_na", prefs.getString(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na)));

        repeatHelper = new RepeatFormatter();
        repeatHelper.initialize(this);
        reminderDb = new AlarmStore(this);
        reminderTime = new DateTimeHelper(this);
        startDate = new DateTimeHelper(this);
        endDate = new DateTimeHelper(this);

        txtTitle = findViewById(R.id.txtTitle);
        txtDescription = findViewById(R.id.txtDescription);
        txtStartDate = findViewById(R.id.txtStartDate);
        txtViewTime = findViewById(R.id.txtViewTime);
        txtViewRepeat = findViewById(R.id.txtViewRepeat);
        txtEndDate = findViewById(R.id.txtEndDate);
        txtAdvanceRemind = findViewById(R.id.txtAdvanceRemind);
        categoryView = findViewById(R.id.categoryView);

        // The "DatePicker" argument is 1 for the start-date label and 2 for the end-date label, so
        // one dialog class serves both.
        txtStartDate.setOnClickListener(v -> showDialog(new DatePickerDialog(), datePickerArgs(1)));
        txtEndDate.setOnClickListener(v -> showDialog(new DatePickerDialog(), datePickerArgs(2)));
        txtViewTime.setOnClickListener(v -> showDialog(new TimePickerDialog(), null));
        txtViewRepeat.setOnClickListener(v -> showDialog(new RepeatDialog(), null));
        txtAdvanceRemind.setOnClickListener(v -> showDialog(new AdvanceRemindDialog(), null));
        categoryView.setOnClickListener(v -> showDialog(new CategoryDialog(), categoryNames));
        findViewById(R.id.btnSave).setOnClickListener(v -> saveReminder());

        // A missing extra gives 0, which takes the new-reminder branch; any positive id loads that
        // stored row.
        reminderId = getIntent().getIntExtra("bID", 0);
        if (reminderId > 0) {
            loadReminder(reminderDb.getReminder(reminderId));
        } else {
            // All three values start at the current time. The end date therefore opens on today,
            // but endDateForever stays true, so it is not used until picked.
            reminderTime.updateToNow();
            startDate.updateToNow();
            endDate.updateToNow();
            setCategory("NA");
            // key_showKeyboard: "2" opens the keyboard on the title of a new reminder.
            getWindow().setSoftInputMode("2".equals(prefs.getString(getString(R.string.key_showKeyboard), "1"))
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Runs in both branches after the fields are set, because the labels are painted only from
        // these fields.
        showPicks();
    }

    /** Fills the fields from a stored reminder: the start date and time are its next run. */
    private void loadReminder(Reminder reminder) {
        txtTitle.setText(reminder.getTitle());
        txtDescription.setText(reminder.getDescription());
        // Editing starts from the stored next run rather than the first run, so saving again makes
        // that next run the new first run.
        setFields(startDate, reminder.getNextRunMillis());
        setFields(reminderTime, reminder.getNextRunMillis());
        endDateForever = reminder.getEndDateMillis() == 0;
        // An end of 0 still needs a real date for the picker to open on, so now is used.
        if (endDateForever)
            endDate.updateToNow();
        else
            setFields(endDate, reminder.getEndDateMillis());
        repeatOption = reminder.getRepeatType();
        repeatNumber = reminder.getRepeatFreq();
        advanceRemindMillis = reminder.getAdvanceRun();
        // The tag must hold the description before showPicks formats it into the label.
        txtAdvanceRemind.setTag(reminder.getAdvanceRunDescription());
        setCategory(reminder.getCategory());
    }

    private static void setFields(DateTimeHelper helper, long millis) {
        // Splits the millis in the default time zone. The month stays 0-based, as Calendar returns
        // it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        helper.setYear(calendar.get(Calendar.YEAR));
        helper.setMonth(calendar.get(Calendar.MONTH));
        helper.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        helper.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        helper.setMinute(calendar.get(Calendar.MINUTE));
    }

    /** The labels as the dialogs leave them. The advance label's tag holds its description. */
    private void showPicks() {
        txtStartDate.setText(startDate.formatSelectedDate());
        txtViewTime.setText(reminderTime.formatTime());
        updateRepeatText();
        if (endDateForever)
            txtEndDate.setText(R.string.forever);
        else
            txtEndDate.setText(endDate.formatSelectedDate());
        // At zero, the tag is reset to the none text so that saveReminder stores that text as the
        // description. Otherwise, the tag set by loadReminder or by the dialog is placed inside
        // before_x_time.
        if (advanceRemindMillis == 0) {
            txtAdvanceRemind.setTag(getString(R.string.select_none));
            txtAdvanceRemind.setText(R.string.select_none);
        } else {
            txtAdvanceRemind.setText(getString(R.string.before_x_time, txtAdvanceRemind.getTag()));
        }
    }

    public void updateRepeatText() {
        txtViewRepeat.setText(repeatHelper.formatRepeat(repeatNumber, repeatOption));
    }

    /** code: "NA" or "C1".."C4". */
    public void setCategory(String code) {
        category = code;
        // For "C3", substring(1) gives "3", so the key is "categoryName_3". Any code other than
        // "NA" must be one character followed by a digit from 1 to 4, or the name read is null.
        categoryView.setText(categoryNames.getString(code.equals("NA") ? "categoryName_na" : "categoryName_" + code.substring(1)));
        categoryView.setCompoundDrawablesRelativeWithIntrinsicBounds(new CategoryIcons().getCategoryIcon(code), 0, 0, 0);
    }

    private Bundle datePickerArgs(int pickerType) {
        Bundle args = new Bundle();
        args.putInt("DatePicker", pickerType);
        return args;
    }

    private void showDialog(DialogFragment dialog, Bundle args) {
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "");
    }

    /** Stores the picks (a new row, or the same id when editing) and returns to the home screen. */
    private void saveReminder() {
        // Takes the day from startDate and the clock from reminderTime. For example, a start day
        // of the 3rd with a time of 8:15 gives the 3rd at 8:15.
        long firstRun = startDate.toMillis(startDate.getYear(), startDate.getMonth(), startDate.getDay(),
                reminderTime.getHour(), reminderTime.getMinute());
        Reminder reminder = new Reminder();
        reminder.setTitle(txtTitle.getText().toString());
        reminder.setDescription(txtDescription.getText().toString());
        reminder.setFirstRun(firstRun);
        // Next run equals first run on every save. Because editing loads the start from the stored
        // next run, an unchanged edit keeps the same next run.
        reminder.setNextRunMillis(firstRun);
        // The end date carries the reminder's time, so a run on that day still counts.
        reminder.setEndDateMillis(endDateForever ? 0 : endDate.toMillis(endDate.getYear(), endDate.getMonth(),
                endDate.getDay(), reminderTime.getHour(), reminderTime.getMinute()));
        reminder.setAdvanceRun(advanceRemindMillis);
        reminder.setAdvanceRunDescription(txtAdvanceRemind.getTag().toString());
        reminder.setRepeatType(repeatOption);
        reminder.setRepeatFreq(repeatNumber);
        // As ReminderDatabase.refreshAdvanceDescriptions words it: a one-time reminder reads "one time".
        reminder.setRepeatDescription(repeatOption.equals("NA") ? getString(R.string.repeat_one_time)
                : repeatHelper.formatRepeat(repeatNumber, repeatOption));
        reminder.setCategory(category);
        // Saving always sets the status to active, so editing a completed reminder makes it active
        // again.
        reminder.setStatus("A");
        // updateReminder keeps the existing id, while addReminder returns the new row's id, which
        // the alarm below needs.
        if (reminderId > 0) {
            reminder.setId(reminderId);
            reminderDb.updateReminder(reminder);
        } else {
            reminder.setId(reminderDb.addReminder(reminder));
        }
        // Runs after the id is known, so the alarm is set with the stored row's id.
        new Alarm_Receiver().setAlarm(this, reminder);

        Intent home = new Intent(this, Activity_List.class);
        // CLEAR_TOP removes activities above an existing home screen in the task, and finish drops
        // this editor from the back stack.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }
}
