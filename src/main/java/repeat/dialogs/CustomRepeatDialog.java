/*
 * Lets the user pick a custom repeat of some number of hours, days, weeks, months or years, and
 * writes the choice into the creating activity's repeatOption and repeatNumber fields before
 * refreshing its repeat label. onCreateDialog builds an untitled, full-screen dialog with a
 * transparent background, sets up the two number pickers and wires the buttons. The OK listener
 * maps the unit picker's index to a one-letter code. Short hourly repeats then hand off to
 * WeekdaysDialog, which copies the label refreshed here, so updateRepeatText must run before that
 * dialog is shown.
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

public class CustomRepeatDialog extends DialogFragment
{
    /**
     * Host activity, cast in onCreateDialog; both listeners read and write its fields, so they
     * only work once the dialog has been built.
     */
    Activity_Create activity;
    NumberPicker numberPicker;
    NumberPicker timeFrequencyPicker;
    String[] timeFrequencies;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_repeat_custom1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        //Get references to Number Pickers
        numberPicker = dialog.findViewById(R.id.picker_Numbers);
        timeFrequencyPicker = dialog.findViewById(R.id.picker_Frequencies);

        //Setup min/max values for picker
        numberPicker.setMinValue(2);
        numberPicker.setMaxValue(100);

        timeFrequencyPicker.setMinValue(0);
        // Indexes 0 to 4 line up with the five labels below and with the letter codes in
        // okListener: 0 hours, 1 days, 2 weeks, 3 months, 4 years.
        timeFrequencyPicker.setMaxValue(4);

        timeFrequencies = new String[] {getString(R.string.hours),getString(R.string.days),getString(R.string.weeks),getString(R.string.months),getString(R.string.years)};
        timeFrequencyPicker.setDisplayedValues(timeFrequencies);

        dialog.findViewById(R.id.btnOK_C1).setOnClickListener(okListener);
        dialog.findViewById(R.id.btnCancel_C1).setOnClickListener(cancelListener);

        return dialog;
    }

    //ok button click listener
    private View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Focus is moved to the count picker before it is read, so a number still being typed
            // in its field is taken up by getValue.
            numberPicker.requestFocus();
            // Example: a count of 3 with the unit picker on index 1 gives repeatOption "D" and
            // repeatNumber 3.
            if (timeFrequencyPicker.getValue() == 0) {
                activity.repeatOption = "H";
            } else if (timeFrequencyPicker.getValue() == 1) {
                activity.repeatOption = "D";
            } else if (timeFrequencyPicker.getValue() == 2) {
                activity.repeatOption = "W";
            } else if (timeFrequencyPicker.getValue() == 3) {
                activity.repeatOption = "M";
            } else if (timeFrequencyPicker.getValue() == 4) {
                activity.repeatOption = "Y";
            }
            activity.repeatNumber = numberPicker.getValue();
            activity.updateRepeatText();
            dismiss();

            // Only hourly repeats of 2 to 6 hours open the weekday picker; 7 hours or more keep
            // the plain "H" option. The tag passed to show is the one WeekdaysDialog checks to
            // switch to its hourly OK handler.
            if (activity.repeatOption.equals("H") && (activity.repeatNumber < 7)) //display weekdays list dialog
            {
                DialogFragment dialogFragment = new WeekdaysDialog();
                dialogFragment.setCancelable(true);
                dialogFragment.show(activity.getSupportFragmentManager(),"bHRLY_REMIND_EXCLUDEDAYS");
                dismiss();
            }
            activity.txtViewRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };

    //cancel button click listener
    private View.OnClickListener cancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };
}
