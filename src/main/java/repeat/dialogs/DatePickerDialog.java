/*
 * Full-screen dialog that lets the user pick the start or end date of Activity_Create and writes
 * the result straight into the activity's date objects and text views. Which of two DatePicker
 * views in the layout is used follows activity.datePickerMode, and the "DatePicker" argument
 * selects the start date (1) or the end date (2). Only the end-date case adds a Forever button,
 * which marks the end date as open-ended instead of storing a date. The OK, Cancel and Forever
 * listeners rely on mDatePicker, pickerType and activity having been set in onCreateDialog.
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
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;

import create.Activity_Create;

public class DatePickerDialog extends DialogFragment
{
	DatePicker mDatePicker;
	/**
	 * 1 for the start date and 2 for the end date, read from the arguments; any other value makes
	 * OK only dismiss the dialog.
	 */
	int pickerType;
	Activity_Create activity;

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
		activity = (Activity_Create) requireActivity();
		Dialog mDialog = new Dialog(activity);
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mDialog.setContentView(R.layout.create_date_picker);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.show();
		Button dialogButtonOk = (Button)mDialog.findViewById(R.id.dialogButtonOk);
		Button dialogButtonCancel = (Button)mDialog.findViewById(R.id.dialogButtonCancel);

		// datePickerMode must be 1 or 2, since mDatePicker is assigned only in those branches;
		// only picker 1 gets the activity's first day of week.
		if(activity.datePickerMode == 1)
		{
			mDatePicker = (DatePicker) mDialog.findViewById(R.id.myDatePicker1);
			mDatePicker.setFirstDayOfWeek(activity.firstDayOfWeek); // Setting First day of week
		}
		else if(activity.datePickerMode == 2)
			mDatePicker = (DatePicker) mDialog.findViewById(R.id.myDatePicker2);

		mDatePicker.setVisibility(View.VISIBLE);
        pickerType = getArguments().getInt("DatePicker");

        // Months pass between the activity's date objects and the picker unchanged in both
        // directions, so they follow the picker's zero-based months.
        if(pickerType == 1) // Start Date
            mDatePicker.updateDate(activity.startDate.getYear(), activity.startDate.getMonth(), activity.startDate.getDay());
        else if(pickerType == 2) //To Date
        {
            Button dialogButtonForever = (Button)mDialog.findViewById(R.id.dialogButtonForever);
            dialogButtonForever .setVisibility(View.VISIBLE);
            dialogButtonForever.setOnClickListener(foreverClickListener);
            // When the end date is forever, the picker is not moved and shows its own initial
            // date.
            if(!activity.endDateForever) // if To Date is not forever
                mDatePicker.updateDate(activity.endDate.getYear(), activity.endDate.getMonth(), activity.endDate.getDay());
        }

		dialogButtonOk.setOnClickListener(dateClickListener);
		dialogButtonCancel.setOnClickListener(cancelClickListener);

		return mDialog;
	}

	private View.OnClickListener dateClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			if(activity.datePickerMode == 2)
				mDatePicker.requestFocus();

			if (pickerType == 1)
			{
				activity.startDate.setYear(mDatePicker.getYear());
                activity.startDate.setMonth(mDatePicker.getMonth());
                activity.startDate.setDay(mDatePicker.getDayOfMonth());
				activity.txtStartDate.setText(activity.startDate.formatSelectedDate());
				activity.txtStartDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
			}
			else if(pickerType == 2)
			{
				activity.endDate.setYear(mDatePicker.getYear());
                activity.endDate.setMonth(mDatePicker.getMonth());
                activity.endDate.setDay(mDatePicker.getDayOfMonth());
				activity.txtEndDate.setText(activity.endDate.formatSelectedDate());
                // Confirming any end date clears the forever flag that the Forever button sets.
                activity.endDateForever = false;
				activity.txtEndDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
			}
			dismiss();
		}
	};

	private View.OnClickListener cancelClickListener = new View.OnClickListener()
	{
		public void onClick(View button)
		{
			dismiss();
		}
	};

	private View.OnClickListener foreverClickListener = new View.OnClickListener()
	{
		public void onClick(View button)
		{
    		// Only the flag and the text change; activity.endDate keeps its old values, and the
    		// picker does not load them on the next open while the flag is set.
    		activity.endDateForever = true; // To Date is forever
			activity.txtEndDate.setText(R.string.forever);
			dismiss();
			activity.txtEndDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
		}
	};

}
