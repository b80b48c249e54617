/*
 * Builds a borderless, full-screen time-picker dialog for Activity_Create_Summary that sets or
 * clears the time for one week day. The host's _timePickerMode chooses which of two pickers and
 * headers in the layout is shown, and its _dateTimeFormat decides between 12- and 24-hour display.
 * The fragment arguments supply the title, the starting hour and minute, and the week day. OK
 * passes the picked time to setDayTime, Disable calls clearDayTime, and each button then dismisses
 * the dialog.
 */
package app.list;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import summary.Activity_Create_Summary;

public class SummaryTimeDialog extends DialogFragment {

    /**
     * These fields are filled in onCreateDialog and read later by the click listeners, so the
     * listeners rely on the dialog having been created first.
     */
    TimePicker timePicker;
    TextView headerView;
    Activity_Create_Summary summary;
    int weekDay;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The result of requireActivity() must be an Activity_Create_Summary, or this cast throws
        // ClassCastException.
        summary = (Activity_Create_Summary) requireActivity();

        Dialog dialog = new Dialog(summary);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.summary_time_picker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        // _timePickerMode must be 1 or 2. Otherwise timePicker and headerView stay null and the
        // next lines throw. Mode 1 reveals the llHeader1 container, while mode 2 reveals header2
        // itself.
        if (summary._timePickerMode == 1) {
            timePicker = dialog.findViewById(R.id.myTimePicker1);
            headerView = dialog.findViewById(R.id.header1);
            ((LinearLayout) dialog.findViewById(R.id.llHeader1)).setVisibility(View.VISIBLE);
        } else if (summary._timePickerMode == 2) {
            timePicker = dialog.findViewById(R.id.myTimePicker2);
            headerView = dialog.findViewById(R.id.header2);
            headerView.setVisibility(View.VISIBLE);
        }
        timePicker.setIs24HourView(summary._dateTimeFormat.is24Hour());
        timePicker.setVisibility(View.VISIBLE);

        // getArguments() must not be null. Missing int keys read as 0, so without Hour and Minute
        // the picker starts at 0:00, and without weekDay the day is 0.
        headerView.setText(getArguments().getString("Title"));
        int hour = getArguments().getInt("Hour");
        int minute = getArguments().getInt("Minute");
        weekDay = getArguments().getInt("weekDay");

        Button buttonOk = dialog.findViewById(R.id.dialogButtonOk);
        Button buttonCancel = dialog.findViewById(R.id.dialogButtonCancel);
        Button buttonDisable = dialog.findViewById(R.id.dialogButtonDisable);

        timePicker.setHour(hour);
        timePicker.setMinute(minute);

        buttonOk.setOnClickListener(okListener);
        buttonCancel.setOnClickListener(cancelListener);
        buttonDisable.setOnClickListener(disableListener);

        return dialog;
    }

    private View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (summary._timePickerMode == 2){
                // Moving focus to the picker before reading it lets an edit still in progress in
                // one of its fields be committed first.
                timePicker.requestFocus();
            }
            int hour = timePicker.getHour();
            int minute = timePicker.getMinute();
            // weekDay was read from the arguments in onCreateDialog, so the time is stored for the
            // day this dialog was opened for.
            summary.setDayTime(weekDay, hour, minute, true);
            dismiss();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private View.OnClickListener disableListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disable clears that same day's time instead of saving one, then closes the dialog
            // like the other buttons.
            summary.clearDayTime(weekDay, true);
            dismiss();
        }
    };
}
