/*
 * Lets the user set the reminder's time of day on the create screen. onCreateDialog picks one of
 * two TimePicker views by the activity's timePickerMode, then presets it from
 * activity.reminderTime, including its 12/24-hour flag. OK writes the hour and minute back into
 * reminderTime and shows the formatted time in txtViewTime. Cancel leaves reminderTime untouched.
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
import android.widget.Button;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;
import create.Activity_Create;

/**
 * Create Activity Set time Dialog box
 */
public class TimePickerDialog extends DialogFragment
{
    Activity_Create activity;
    /**
     * The picker chosen in onCreateDialog; okListener reads from it, so it must be the same view
     * the dialog shows.
     */
    TimePicker timePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = (Activity_Create) getActivity();
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // timePickerMode picks which of the two pickers in the layout is used. Only 1 and 2 are
        // handled; any other value leaves timePicker null, and the next line throws.
        if (activity.timePickerMode == 1)
        {
            timePicker = dialog.findViewById(R.id.myTimePicker1);
        }
        else if (activity.timePickerMode == 2)
        {
            timePicker = dialog.findViewById(R.id.myTimePicker2);
        }
        timePicker.setIs24HourView(activity.reminderTime.is24Hour());
        timePicker.setVisibility(View.VISIBLE);

        Button okButton = dialog.findViewById(R.id.dialogButtonOk);
        Button cancelButton = dialog.findViewById(R.id.dialogButtonCancel);

        // Presetting from reminderTime means that opening the dialog and pressing OK without
        // changes keeps the stored time, e.g. 07:30 stays 07:30.
        timePicker.setHour(activity.reminderTime.getHour());
        timePicker.setMinute(activity.reminderTime.getMinute());

        okButton.setOnClickListener(okListener);
        cancelButton.setOnClickListener(cancelListener);
        return dialog;
    }

    //ok button click listener
    private View.OnClickListener okListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // In mode 2 focus is moved to the picker first, so a value still being typed into one
            // of its fields is taken up before getHour and getMinute are read.
            if (activity.timePickerMode == 2)
                timePicker.requestFocus();

            activity.reminderTime.setHour(timePicker.getHour()); //Hour of day in 24 hour format (0-23)
            activity.reminderTime.setMinute(timePicker.getMinute()); //Minutes in 0-59 format

            // The label is refreshed before the animation starts, so the slide-in shows the new
            // time.
            activity.txtViewTime.setText(activity.reminderTime.formatTime());
            dismiss();
            activity.txtViewTime.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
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
