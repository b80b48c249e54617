/*
 * Builds a borderless, full-screen time-picker dialog for Activity_QuietTime that edits either the
 * from time or the to time of the quiet period. The activity's timePickerMode chooses which of two
 * pickers in the layout appears, and its dateTimeHelper sets 12- or 24-hour display. The Button
 * argument is kept in pickerType. On OK, a value of 1 writes fromHour and fromMinute and refreshes
 * the from label, and a value of 2 writes toHour and toMinute and refreshes the to label. Cancel
 * only closes the dialog.
 */
package app.quiettime;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import preference.Activity_QuietTime;

public class QuietTimeDialog extends DialogFragment {

    /**
     * Set from the Button argument in onCreateDialog. A value other than 1 or 2 makes OK close the
     * dialog without changing the activity.
     */
    private int pickerType;
    TimePicker timePicker;
    Activity_QuietTime quietTime;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The host must be an Activity_QuietTime, or this cast throws ClassCastException. The OK
        // listener writes straight into the host's fields.
        quietTime = (Activity_QuietTime) requireActivity();

        Dialog dialog = new Dialog(quietTime);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // timePickerMode must be 1 or 2. Any other value leaves timePicker null, and the next line
        // throws NullPointerException.
        if (quietTime.timePickerMode == 1) {
            timePicker = dialog.findViewById(R.id.myTimePicker1);
        } else if (quietTime.timePickerMode == 2) {
            timePicker = dialog.findViewById(R.id.myTimePicker2);
        }
        timePicker.setIs24HourView(quietTime.dateTimeHelper.is24Hour());
        timePicker.setVisibility(View.VISIBLE);

        // getArguments() must not be null. Missing keys read as 0, so without Hour and Minute the
        // picker starts at 0:00.
        pickerType = getArguments().getInt("Button");
        int hour = getArguments().getInt("Hour");
        int minute = getArguments().getInt("Minute");

        Button buttonOk = dialog.findViewById(R.id.dialogButtonOk);
        Button buttonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        timePicker.setHour(hour);
        timePicker.setMinute(minute);

        buttonOk.setOnClickListener(okListener);
        buttonCancel.setOnClickListener(cancelListener);

        return dialog;
    }

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Moving focus to the picker before reading it lets an edit still in progress in one
            // of its fields be committed first.
            if (quietTime.timePickerMode == 2){
                timePicker.requestFocus();
            }
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();

            if (pickerType == 1) {
                quietTime.fromHour = hour;
                quietTime.fromMinute = minute;
                quietTime.updateFromLabel();
            } else if (pickerType == 2) {
                quietTime.toHour = hour;
                quietTime.toMinute = minute;
                quietTime.updateToLabel();
            }

            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
