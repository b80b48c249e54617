/*
 * Lets the user pair a position picked from five labels with a weekday, and stores the pair on the
 * creating activity. onCreateDialog sets up two number pickers with text labels in place of
 * numbers. The OK listener encodes the weekday into repeatOption as "Nth-" plus a day number and
 * the position into repeatNumber, then refreshes the activity's repeat label and animates it.
 * Cancel only closes the dialog and leaves the activity fields as they were.
 */
package repeat.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;
import create.Activity_Create;

import java.time.format.TextStyle;
import java.util.Locale;

//Custom dialog box with nth weekday Repeat option selected by user
public class NthWeekdayDialog extends DialogFragment
{
    /**
     * Host activity; the OK listener writes its repeatOption and repeatNumber, so it relies on
     * onCreateDialog having run first.
     */
    Activity_Create activity;
    NumberPicker nthPicker;
    NumberPicker dayPicker;

    String[] nthNames;
    String[] dayNames;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_repeat_custom2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        //Get references to Number and Day Picker
        nthPicker = dialog.findViewById(R.id.picker_Nth);
        dayPicker = dialog.findViewById(R.id.picker_Days);

        //Setup min/max values for pickers
        nthPicker.setMinValue(1);
        // Values 1 to 5 map in order onto the five labels in nthNames; the fifth value shows the
        // nth_last string, and 5 is what gets stored for it.
        nthPicker.setMaxValue(5);

        dayPicker.setMinValue(1);
        // Values 1 to 7 map onto dayNames in Sunday-first order, so 1 is Sunday and 7 is Saturday,
        // the same numbering WeekdaysDialog uses for its digit string.
        dayPicker.setMaxValue(7);

        // setDisplayedValues needs one label per value from min to max, so these arrays must keep
        // exactly 5 and 7 entries to match the ranges set above.
        nthNames = new String[] {getString(R.string.nth_1st),getString(R.string.nth_2nd),getString(R.string.nth_3rd),getString(R.string.nth_4th),getString(R.string.nth_last)};
        // Weekday names come from java.time in the language named by the showing_language string
        // resource, not from the default locale.
        dayNames = new String[] {java.time.DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language))),
                                 java.time.DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(getString(R.string.showing_language)))};
        nthPicker.setDisplayedValues(nthNames);
        dayPicker.setDisplayedValues(dayNames);

        dialog.findViewById(R.id.btnOK_C2).setOnClickListener(okListener);
        dialog.findViewById(R.id.btnCancel_C2).setOnClickListener(cancelListener);
        return dialog;
    }

    //cancel button click listener on dialog
    private View.OnClickListener cancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };

    //ok button click listener on dialog
    private View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Example: the second position on Tuesday gives nthPicker 2 and dayPicker 3, stored as
            // repeatOption "Nth-3" and repeatNumber 2.
            activity.repeatOption = "Nth-"+dayPicker.getValue();
            activity.repeatNumber = nthPicker.getValue();
            activity.updateRepeatText();

            dismiss();
            activity.txtViewRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };
}
