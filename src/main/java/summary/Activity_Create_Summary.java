/*
 * Lets the user pick one summary reminder time for each weekday and saves all seven choices to the
 * AlarmStore. onCreate finds the views, fills in localized day names and creates the store and
 * time formatter, then calls loadSavedTimes, which marks every day disabled before applying the
 * stored times. Tapping a day opens SummaryTimeDialog with that day's current time. setDayTime and
 * clearDayTime keep _dayTimes and the on-screen text in step. Save writes days 1 to 7 and returns
 * to the list screen. Views and _dateTimeFormat must exist before either setter runs, so
 * loadSavedTimes comes after them in onCreate.
 */
package summary;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import home.Activity_List;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.NotificationSettingsActivity;
import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;

import app.reminder.DayReminder;
import app.list.SummaryTimeDialog;

import database.AlarmStore;

public class Activity_Create_Summary extends NotificationSettingsActivity
{
    /**
     * _fab_Animation plays on the save button and _slideIn_Animation on a day's text when a setter
     * gets animate true. Both are loaded at the end of onCreate, after loadSavedTimes, so calls
     * made before that point must pass animate false, as loadSavedTimes does.
     */
    private Animation             _fab_Animation, _slideIn_Animation;
    public  Context               _app;
    private AlarmStore            _alarm_db;
    /**
     * Indexed by day number: index 0 is an empty string and 1 to 7 run Sunday to Saturday.
     */
    private String[]              _dayNames;
    /**
     * One raw time per day as hour and minute joined by a colon, without zero padding (9:05 is
     * stored as "9:5"), or "0" for a disabled day; index 0 is unused. These exact strings are what
     * gets saved.
     */
    private String[]              _dayTimes = new String[8];
    /**
     * Formatted display text per day, as produced by formatTimeOf; only setDayTime writes it.
     */
    private final String[]        _timeLine = new String[8];
    public TextView               _sundayTime, _mondayTime, _tuesdayTime, _wednesdayTime,
                                  _thursdayTime, _fridayTime, _saturdayTime;
    /**
     * Filled from the time picker preference in onCreate, default 1; this class only stores it.
     */
    public int                    _timePickerMode = 1;
    public  DateTimeHelper        _dateTimeFormat;

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Set and format time values on the UI
    private void loadSavedTimes()
    {
        // Each entry carries a day number and either "0" or an "H:M" time string.
        List<DayReminder> listDays = _alarm_db.getDayReminders();
        // Reset all days to disabled
        clearDayTime(1, false); clearDayTime(2, false); clearDayTime(3, false);
        clearDayTime(4, false); clearDayTime(5, false); clearDayTime(6, false);
        clearDayTime(7, false);
        // Entries whose time is "0" are skipped, so those days stay disabled from the reset above.
        // For example, "14:5" parses to hour 14 and minute 5.
        for (DayReminder dayReminder : listDays)
        {
            if(!dayReminder.getTime().equals("0"))
            {
                // Splitting on the colon assumes the "H:M" form; a malformed string throws while
                // parsing.
                int hour   = Integer.parseInt(dayReminder.getTime().split(":")[0]);
                int minute = Integer.parseInt(dayReminder.getTime().split(":")[1]);
                setDayTime(dayReminder.getDayOfWeek(), hour, minute, false);
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onSupportNavigateUp(){onBackPressed(); return true;}

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Open time picker
    public void OnClick_OpenTimePicker(View v)
    {
        // The view's tag holds the day number as text ("1" to "7"), which indexes both _dayNames
        // and _dayTimes. A non-numeric tag throws NumberFormatException.
        int dayOfWeek = Integer.parseInt(v.getTag().toString());
        // m starts at 0, so a disabled day opens the picker at 10:00, while a stored "7:30" opens
        // it at 7 and 30.
        String reminderName = _dayNames[dayOfWeek]; int h, m = 0;
        // 1. Pass Default Date to Bundle
        if (!_dayTimes[dayOfWeek].equals("0"))
        { h = Integer.parseInt(_dayTimes[dayOfWeek].split(":")[0]);
          m = Integer.parseInt(_dayTimes[dayOfWeek].split(":")[1]); }
        else { h = 10; } // DEFAULT to 10 AM (10:00)
        // The dialog gets the day's name as its title, the day number and the starting hour and
        // minute as arguments.
        Bundle bundle = new Bundle();
        // Save Bundle Parameters
        bundle.putString("Title", reminderName );
        bundle.putInt("weekDay",  dayOfWeek  );
        bundle.putInt   ("Hour"  , h );
        bundle.putInt   ("Minute", m );
        SummaryTimeDialog frag = new SummaryTimeDialog();
        // 2. Set the bundle to the DialogFragment
        frag.setArguments(bundle); // just like the same way you pass bundle to the Activity
        frag.show(getSupportFragmentManager(), ""); // launch it
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Click save data
    public void OnClick_Summary_Save(View v)
    {
        v.startAnimation(_fab_Animation);
        // POPULATE DATABASE / SAVE DATA
        ArrayList<DayReminder> drCollection = new ArrayList<>();
        // All seven days are written, disabled ones included with time "0", so the store always
        // receives a full week.
        for (int i = 1; i < 8; i++)
        {
            DayReminder dr = new DayReminder();
            dr.setDayOfWeek(i);
            dr.setTime(_dayTimes[i]); // e.g. "10:38"
            drCollection.add(dr);
        }
        // The saved list holds days 1 to 7 in order, each with its current _dayTimes string.
        _alarm_db.saveDayReminders(drCollection);
        // Start main activity
        startActivity(new Intent(this, Activity_List.class));
        // Finishing removes this screen, so going back from the list does not return to the
        // editor.
        finish();
        // Show confirmation toast
        Toast.makeText(_app, R.string.msg_ds_reminder_created, Toast.LENGTH_SHORT).show();
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Set the day time
    public void setDayTime(int dayOfWeek, int h, int m, boolean animate)
    {
        TextView dayView;
        // Set time
        _timeLine[dayOfWeek] = _dateTimeFormat.formatTimeOf(h, m);
         _dayTimes[dayOfWeek] = h + ":" + m;
        // Set text
        switch(dayOfWeek)
        {
            case 1: dayView = _sundayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 2: dayView = _mondayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 3: dayView = _tuesdayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 4: dayView = _wednesdayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 5: dayView = _thursdayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 6: dayView = _fridayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            case 7: dayView = _saturdayTime; dayView.setText(_timeLine [dayOfWeek]); break;
            // A day number of 8 or more has already thrown at the array writes above. 0 writes the
            // unused slot and returns here without touching a view.
            default: return;
        }
        // Animate text if needed
        if (animate){dayView.startAnimation(_slideIn_Animation);} 
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Clear Day Time
    public void clearDayTime(int dayOfWeek, boolean animate)
    {
        TextView dayView;
        // Set text
        String disabled = getString(R.string.disabled);
        // "0" is the disabled marker checked by loadSavedTimes, OnClick_OpenTimePicker and the
        // alarm receiver, and it is saved as is.
        _dayTimes[dayOfWeek] = "0"; // NULL is 0
        // Set text
        switch(dayOfWeek)
        {
            case 1: dayView = _sundayTime; dayView.setText(disabled); break;
            case 2: dayView = _mondayTime; dayView.setText(disabled); break;
            case 3: dayView = _tuesdayTime; dayView.setText(disabled); break;
            case 4: dayView = _wednesdayTime; dayView.setText(disabled); break;
            case 5: dayView = _thursdayTime; dayView.setText(disabled); break;
            case 6: dayView = _fridayTime; dayView.setText(disabled); break;
            case 7: dayView = _saturdayTime; dayView.setText(disabled); break;
            default: return;
        }
        // Animate text if needed
        if (animate){dayView.startAnimation(_slideIn_Animation);}
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Back Pressed
    @Override public void onBackPressed()
    {
        // onSupportNavigateUp() also calls this method, so both the toolbar and system back reopen the list screen.
        super.onBackPressed();
        // After the default back handling finishes this activity, the list screen is opened
        // explicitly, matching what save does.
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // on CREATE
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Apply theme before creating
        ThemeHelper.applyTheme(this);

        // 01 - Super
        super.onCreate(savedInstanceState);
        // 02 - Set Content View
        setContentView(R.layout.summary_remind_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what makes its up arrow call
        // onSupportNavigateUp.
        setSupportActionBar(toolbar);
        // getSupportActionBar() may be null, so it is checked before use.
        if (getSupportActionBar() != null) {getSupportActionBar().setDisplayHomeAsUpEnabled(true);}

        // 03 - Get APPLICATION level context
        _app = getApplicationContext();

        // -------------------------------------------------------------------------------------------------------------------------------------------
        // 04 - Get View References
        _sundayTime = (TextView) this.findViewById(R.id.txtViewSundayTime   );
        // These day-time views must be assigned before loadSavedTimes, which writes to them
        // through setDayTime and clearDayTime.
        _mondayTime = (TextView) this.findViewById(R.id.txtViewMondayTime   );
        _tuesdayTime = (TextView) this.findViewById(R.id.txtViewTuesdayTime  );
        _wednesdayTime = (TextView) this.findViewById(R.id.txtViewWednesdayTime);
        _thursdayTime = (TextView) this.findViewById(R.id.txtViewThursdayTime );
        _fridayTime = (TextView) this.findViewById(R.id.txtViewFridayTime   );
        _saturdayTime = (TextView) this.findViewById(R.id.txtViewSaturdayTime );
        // Set the Text
        TextView sunday      = (TextView) this.findViewById(R.id.txtViewSunday   );
        TextView monday      = (TextView) this.findViewById(R.id.txtViewMonday   );
        TextView tuesday     = (TextView) this.findViewById(R.id.txtViewTuesday  );
        TextView wednesday   = (TextView) this.findViewById(R.id.txtViewWednesday);
        TextView thursday    = (TextView) this.findViewById(R.id.txtViewThursday );
        TextView friday      = (TextView) this.findViewById(R.id.txtViewFriday   );
        TextView saturday    = (TextView) this.findViewById(R.id.txtViewSaturday );

        // Day names use the language tag stored in a string resource rather than the device
        // locale, so they follow the app's translation.
        Locale currentLocale = Locale.forLanguageTag(getString(R.string.showing_language));
        // (java api 26 "class DayOfWeek" is for the "Full" name).
        String[] daysOfWeek = new String[]
        { "", DayOfWeek.SUNDAY   .getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.MONDAY   .getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.TUESDAY  .getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.THURSDAY .getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.FRIDAY   .getDisplayName(TextStyle.FULL, currentLocale)
            , DayOfWeek.SATURDAY .getDisplayName(TextStyle.FULL, currentLocale)
        };
        // Assigning _dayNames inside the call keeps index 1 as Sunday. That matches
        // Calendar.DAY_OF_WEEK numbering (Sunday 1 to Saturday 7), which the receiver compares
        // against the stored day numbers.
        sunday   .setText((_dayNames = daysOfWeek)[1]);
        monday   .setText(_dayNames[2]);
        tuesday  .setText(_dayNames[3]);
        wednesday.setText(_dayNames[4]);
        thursday .setText(_dayNames[5]);
        friday   .setText(_dayNames[6]);
        saturday .setText(_dayNames[7]);
        // 05 - Set DB
        _alarm_db = new AlarmStore(_app);
        // 06 - Date Time Format Helper
        _dateTimeFormat = new DateTimeHelper(this);
        // Pull data from DB
        loadSavedTimes();

        // 07 - Read from User Settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The preference is stored as a string and parsed here; a non-numeric value throws.
        _timePickerMode = Integer.parseInt(prefs.getString(getString(R.string.key_timePickerMode   ), "1"));
        int weekStart  = Integer.parseInt(prefs.getString(getString(R.string.key_datePickerWeekStart), "2"));

        // 08 - Load the animations
        _fab_Animation = AnimationUtils.loadAnimation(this, R.anim.fab_click);
        // A platform slide-in-from-left animation used when a day's text changes with animate
        // true.
        _slideIn_Animation = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);

        // 09 - Check if notifications are enabled
        checkNotificationsEnabled(_app);
    }
}
