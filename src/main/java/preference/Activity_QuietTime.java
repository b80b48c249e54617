/*
 * Lets the user turn one quiet-time window on or off and pick its start and end times, stored in
 * the default SharedPreferences as a string in the form "H:M-H:M". The launching Intent must carry
 * the extras "bSCREEN" (the preference key to edit) and "bDEFAULT_VAL" (the stored value that
 * means quiet time is off). onCreate reads and parses the stored string into four hour and minute
 * fields and sets the switch and labels. The From and To buttons open QuietTimeDialog with the
 * current time, and the fields and label methods are public so other code can change the times. OK
 * writes whatever the fields hold at that moment; Cancel and Back discard it.
 */
package preference;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.quiettime.QuietTimeDialog;
import base.ToolbarActivity;
import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;

public class Activity_QuietTime extends ToolbarActivity{

    /**
     * Show the start and end times, formatted by dateTimeHelper through the two update methods.
     */
    public Button fromButton, toButton;

    /**
     * Defaults of 21:00 to 8:00 stay in place when the stored value is the off value, so switching
     * on and saving without picking times writes "21:0-8:0".
     */
    public int fromHour = 21;
    public int fromMinute = 0;
    public int toHour = 8;
    public int toMinute = 0;

    /**
     * Both come from the Intent extras; screenKey is the key that save writes, except for the
     * all-categories key, which fans out to five other keys.
     */
    private String screenKey, defaultValue;
    private Switch mySwitch;
    private LinearLayout ll_body, ll_labels;

    private Context context;

    public DateTimeHelper dateTimeHelper;
    /**
     * Read from preferences with "1" when unset; a stored value that is not a number makes
     * Integer.parseInt throw in onCreate.
     */
    public int timePickerMode;

    /**
     * Needs dateTimeHelper, which is created in onCreate, so calling this before onCreate runs
     * throws a NullPointerException.
     */
    public void updateFromLabel() {
        fromButton.setText(dateTimeHelper.formatTimeOf(fromHour, fromMinute));
    }

    public void updateToLabel() {
        toButton.setText(dateTimeHelper.formatTimeOf(toHour, toMinute));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        context = this;

        // translucent status bar
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.preference_quiet_time);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Bundle extras = getIntent().getExtras();
        screenKey = extras.getString("bSCREEN");
        defaultValue = extras.getString("bDEFAULT_VAL");

        fromButton = findViewById(R.id.btnFromDate);
        toButton = findViewById(R.id.btnToDate);

        ll_body = findViewById(R.id.ll_body);
        ll_labels = findViewById(R.id.ll_labels);
        mySwitch = findViewById(R.id.mySwitch);

        Button btnOK_qt = findViewById(R.id.btnOK_qt);
        Button btnCancel_qt = findViewById(R.id.btnCancel_qt);
        TextView title = findViewById(R.id.title);

        // Picks the icon at the title's end from the edited key; the all-categories key changes
        // the title text instead, and any other key leaves the layout's title as it is.
        if (screenKey.equals(this.getString(R.string.key_quietTime_default))) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.category_small_na_transparent,0);
        } else if (screenKey.equals(this.getString(R.string.key_quietTime_c1))) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.category_small_1,0);
        } else if (screenKey.equals(this.getString(R.string.key_quietTime_c2))) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.category_small_2,0);
        } else if (screenKey.equals(this.getString(R.string.key_quietTime_c3))) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.category_small_3,0);
        } else if (screenKey.equals(this.getString(R.string.key_quietTime_c4))) {
            title.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.category_small_4,0);
        } else if (screenKey.equals(this.getString(R.string.key_quietTime_all))) {
            title.setText(this.getString(R.string.settings_quiet_hours) + " - " + this.getString(R.string.settings_all_categories));
        }

        // Must exist before updateFromLabel and updateToLabel run further down, since both format
        // through it.
        dateTimeHelper = new DateTimeHelper(Activity_QuietTime.this);
        dateTimeHelper.updateToNow();
        dateTimeHelper.getTimeMillis();
        dateTimeHelper.getTimeMillis();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Integer.parseInt(prefs.getString(this.getString(R.string.key_datePickerWeekStart), "2"));
        timePickerMode = Integer.parseInt(prefs.getString(this.getString(R.string.key_timePickerMode), "1"));
        // Falls back to defaultValue when the key has never been saved, which shows the window as
        // switched off; if both are null, the equals call below throws.
        String currentValue = prefs.getString(screenKey, defaultValue);

        if (currentValue.equals(defaultValue)) {
            mySwitch.setChecked(false);
            ll_body.setVisibility(View.GONE);
            ll_labels.setVisibility(View.GONE);
        } else {
            // Any value other than the off value must contain "-" and ":", or the index or
            // parseInt calls throw; for example "22:30-7:15" gives fromHour 22, fromMinute 30,
            // toHour 7, toMinute 15.
            String start = currentValue.split("-")[0];
            String end = currentValue.split("-")[1];

            fromHour = Integer.parseInt(start.split(":")[0]);
            fromMinute = Integer.parseInt(start.split(":")[1]);

            toHour = Integer.parseInt(end.split(":")[0]);
            toMinute = Integer.parseInt(end.split(":")[1]);

            mySwitch.setChecked(true);
            ll_body.setVisibility(View.VISIBLE);
            ll_labels.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so the default times are shown even while the switch is off.
        updateFromLabel();
        updateToLabel();

        fromButton.setOnClickListener(fromClickListener);
        toButton.setOnClickListener(toClickListener);
        btnOK_qt.setOnClickListener(saveListener);
        btnCancel_qt.setOnClickListener(cancelListener);
        // Attached after the setChecked calls above, so setting the initial state does not fire
        // it; the visibility for that state is already set explicitly.
        mySwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Only hides or shows the time rows; the hour and minute fields keep their values, so
     * switching off and on again brings back the same times.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ll_body.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            ll_labels.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Sends button id 1 with the start time; toClickListener below differs only in sending id 2
     * with the end time.
     */
    private View.OnClickListener fromClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle args = new Bundle();
            args.putInt("Button", 1);
            args.putInt("Hour", fromHour);
            args.putInt("Minute", fromMinute);

            QuietTimeDialog newFragment = new QuietTimeDialog();
            newFragment.setArguments(args);
            newFragment.show(Activity_QuietTime.this.getSupportFragmentManager(), "");
        }
    };

    private View.OnClickListener toClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Bundle args = new Bundle();
            args.putInt("Button", 2);
            args.putInt("Hour", toHour);
            args.putInt("Minute", toMinute);

            QuietTimeDialog newFragment = new QuietTimeDialog();
            newFragment.setArguments(args);
            newFragment.show(Activity_QuietTime.this.getSupportFragmentManager(), "");
        }
    };

    /**
     * Builds the value from the switch and current fields, writes it, then closes the screen.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            // When the switch is off, the off value from the Intent is written back, which
            // onCreate later reads as off.
            String newValue = defaultValue;

            if (mySwitch.isChecked()) {
                // Numbers are not zero-padded: 7:05 to 22:30 is written as "7:5-22:30", which the
                // parser in onCreate reads back to the same numbers.
                newValue = fromHour + ":" + fromMinute + "-" + toHour + ":" + toMinute;
            }

            // The all-categories key writes the same value to the default key and the four
            // category keys, but not to the all-categories key itself, so reopening that screen
            // reads whatever that key already held.
            if (screenKey.equals(Activity_QuietTime.this.getString(R.string.key_quietTime_all))) {
                editor.putString(Activity_QuietTime.this.getString(R.string.key_quietTime_default), newValue);
                editor.putString(Activity_QuietTime.this.getString(R.string.key_quietTime_c1), newValue);
                editor.putString(Activity_QuietTime.this.getString(R.string.key_quietTime_c2), newValue);
                editor.putString(Activity_QuietTime.this.getString(R.string.key_quietTime_c3), newValue);
                editor.putString(Activity_QuietTime.this.getString(R.string.key_quietTime_c4), newValue);
            } else {
                editor.putString(screenKey, newValue);
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so finishing right after does not lose the values.
            editor.apply();

            finish();
        }
    };

    /**
     * Closes without touching preferences, so any times picked on this screen are dropped.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

}
