/*
 * Builds a title-less, full-screen dialog over Activity_Create that offers advance-reminder
 * offsets and writes the chosen one back into the activity. onCreateDialog inflates the layout and
 * shows option groups according to the repeat settings. It then stores each option's offset as its
 * tag, labels it with a plural string and attaches one shared click listener to every option. The
 * listener reads the tag back, sets activity.advanceRemindMillis and the activity's
 * txtAdvanceRemind view, then closes the dialog. The activity field is filled before any listener
 * is attached, so clicks always see it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;

import create.Activity_Create;

import java.util.concurrent.TimeUnit;

/**
 * Full-screen dialog that lists advance-reminder offsets. Which groups of offsets appear depends
 * on activity.repeatOption and activity.repeatNumber. Each option's tag holds its offset in
 * milliseconds.
 */
public class AdvanceRemindDialog extends DialogFragment
{
	/**
	 * Host activity, cast from requireActivity(); the dialog only works inside Activity_Create,
	 * since any other host makes the cast throw ClassCastException.
	 */
	Activity_Create activity;
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
		activity = (Activity_Create) requireActivity();
		Dialog mDialog = new Dialog(activity);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mDialog.setContentView(R.layout.create_advance_remind);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.show();
		TextView txtView_NA = (TextView)mDialog.findViewById(R.id.txtView_NA);
		TextView txtView_5min = (TextView)mDialog.findViewById(R.id.txtView_5min);
		TextView txtView_10min = (TextView)mDialog.findViewById(R.id.txtView_10min);
		TextView txtView_15min = (TextView)mDialog.findViewById(R.id.txtView_15min);
		TextView txtView_30min = (TextView)mDialog.findViewById(R.id.txtView_30min);
		TextView txtView_1Hr = (TextView)mDialog.findViewById(R.id.txtView_1Hr);
		TextView txtView_2Hr = (TextView)mDialog.findViewById(R.id.txtView_2Hr);
        TextView txtView_3Hr = (TextView)mDialog.findViewById(R.id.txtView_3Hr);
        TextView txtView_1day = (TextView)mDialog.findViewById(R.id.txtView_1day);
        TextView txtView_2day = (TextView)mDialog.findViewById(R.id.txtView_2day);
        TextView txtView_1Wk = (TextView)mDialog.findViewById(R.id.txtView_1Week);
		TextView txtView_1mth = (TextView)mDialog.findViewById(R.id.txtView_1mth);
        TextView txtView_2mth = (TextView)mDialog.findViewById(R.id.txtView_2mth);
		View Separator_10min = mDialog.findViewById(R.id.Separator_10min);
		LinearLayout LL_Hrs = (LinearLayout)mDialog.findViewById(R.id.LL_Hrs);
		LinearLayout LL_Days = (LinearLayout)mDialog.findViewById(R.id.LL_Days);
		LinearLayout LL_Weeks = (LinearLayout)mDialog.findViewById(R.id.LL_Weeks);
        LinearLayout LL_Months = (LinearLayout)mDialog.findViewById(R.id.LL_Mths);

        // Groups are only ever made visible here, never hidden, so a group not named for a repeat
        // type keeps the visibility the layout gives it. An unmatched repeatOption leaves every
        // group as the layout sets it. repeatOption must not be null.
        if(activity.repeatOption.equals("NA"))
        {
            LL_Hrs.setVisibility(View.VISIBLE);
            LL_Days.setVisibility(View.VISIBLE);
            LL_Weeks.setVisibility(View.VISIBLE);
        }
        else if(activity.repeatOption.equals("W") || activity.repeatOption.contains("Nth"))
        {
            LL_Hrs.setVisibility(View.VISIBLE); // Weekly
            LL_Days.setVisibility(View.VISIBLE); // Weekly
        }
        else if(activity.repeatOption.equals("D") || activity.repeatOption.contains("WD"))
        {
            // Checked after the weekly branch, so an option containing both "Nth" and "WD" never
            // reaches here; "D" must match exactly, while "WD" may appear anywhere in the string.
            LL_Hrs.setVisibility(View.VISIBLE); // Daily and Week Days
            // Example: repeatNumber 7 makes hours and days visible but not weeks; 30 also makes
            // weeks visible; 6 or less shows the 10-minute option instead of the days group.
            if(activity.repeatNumber > 6) // if repeat every x days is > 6
            {
                LL_Days.setVisibility(View.VISIBLE);
                if(activity.repeatNumber > 29) // if repeat every x days is > 29
                    LL_Weeks.setVisibility(View.VISIBLE);
            }
            else //Show 10 min
            {
                Separator_10min.setVisibility(View.VISIBLE);
                txtView_10min.setVisibility(View.VISIBLE);
            }
        }
		else if(activity.repeatOption.equals("H")) // Every x  Hours case
		{
			// For hourly repeats only the 10-minute option and its separator are made visible; the
			// hour, day, week and month groups stay as the layout sets them.
			Separator_10min.setVisibility(View.VISIBLE);
			txtView_10min.setVisibility(View.VISIBLE);
		}
        else if(activity.repeatOption.equals("M"))// Monthly
        {
            LL_Hrs.setVisibility(View.VISIBLE); LL_Days.setVisibility(View.VISIBLE); LL_Weeks.setVisibility(View.VISIBLE);
        }

        else if(activity.repeatOption.equals("Y")) // Yearly
        {
            // Yearly is the only case that makes the months group visible.
            LL_Hrs.setVisibility(View.VISIBLE); LL_Days.setVisibility(View.VISIBLE); LL_Weeks.setVisibility(View.VISIBLE); LL_Months.setVisibility(View.VISIBLE);
        }

		// The none option's tag is the String "0" while the others get Long values; the click
		// listener handles both by going through toString() and Long.parseLong, and it tests for
		// "0" to detect the none choice.
		txtView_NA.setTag("0");
		txtView_5min.setTag(TimeUnit.MINUTES.toMillis(5));
		txtView_10min.setTag(TimeUnit.MINUTES.toMillis(10));
		txtView_15min.setTag(TimeUnit.MINUTES.toMillis(15));
		txtView_30min.setTag(TimeUnit.MINUTES.toMillis(30));
		txtView_1Hr.setTag(TimeUnit.HOURS.toMillis(1));
		txtView_2Hr.setTag(TimeUnit.HOURS.toMillis(2));
        txtView_3Hr.setTag(TimeUnit.HOURS.toMillis(3));
        txtView_1day.setTag(TimeUnit.DAYS.toMillis(1));
        txtView_2day.setTag(TimeUnit.DAYS.toMillis(2));
		txtView_1Wk.setTag(TimeUnit.DAYS.toMillis(7));
        // Offsets are kept as long: 30 days is 2,592,000,000 ms and 60 days is 5,184,000,000 ms,
        // both above the int maximum of 2,147,483,647.
        txtView_1mth.setTag(TimeUnit.DAYS.toMillis(30));
        txtView_2mth.setTag(TimeUnit.DAYS.toMillis(60));

        txtView_5min.setText(getResources().getQuantityString(R.plurals.duration_minutes, 5, 5));
        txtView_10min.setText(getResources().getQuantityString(R.plurals.duration_minutes, 10, 10));
        txtView_15min.setText(getResources().getQuantityString(R.plurals.duration_minutes, 15, 15));
        txtView_30min.setText(getResources().getQuantityString(R.plurals.duration_minutes, 30, 30));
        txtView_1Hr.setText(getResources().getQuantityString(R.plurals.duration_hours, 1, 1));
        txtView_2Hr.setText(getResources().getQuantityString(R.plurals.duration_hours, 2, 2));
        txtView_3Hr.setText(getResources().getQuantityString(R.plurals.duration_hours, 3, 3));
        txtView_1day.setText(getResources().getQuantityString(R.plurals.duration_days, 1, 1));
        txtView_2day.setText(getResources().getQuantityString(R.plurals.duration_days, 2, 2));
        // The one-week option is labelled through the days plural with 7, and the month options as
        // 30 and 60 days, matching the fixed day counts in their tags.
        txtView_1Wk.setText(getResources().getQuantityString(R.plurals.duration_days, 7, 7));
        txtView_1mth.setText(getResources().getQuantityString(R.plurals.duration_days, 30, 30));
        txtView_2mth.setText(getResources().getQuantityString(R.plurals.duration_days, 60, 60));
		txtView_NA.setOnClickListener(timeClickListener);
		txtView_5min.setOnClickListener(timeClickListener);
		txtView_10min.setOnClickListener(timeClickListener);
		txtView_15min.setOnClickListener(timeClickListener);
		txtView_30min.setOnClickListener(timeClickListener);
		txtView_1Hr.setOnClickListener(timeClickListener);
		txtView_2Hr.setOnClickListener(timeClickListener);
        txtView_3Hr.setOnClickListener(timeClickListener);
        txtView_1day.setOnClickListener(timeClickListener);
        txtView_2day.setOnClickListener(timeClickListener);
		txtView_1Wk.setOnClickListener(timeClickListener);
        txtView_1mth.setOnClickListener(timeClickListener);
        txtView_2mth.setOnClickListener(timeClickListener);

		return mDialog;
	}	

	/**
	 * Shared by all thirteen options; v is always one of the TextViews set up in onCreateDialog,
	 * so the cast holds and every tag is set.
	 */
	private View.OnClickListener timeClickListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			TextView txtView_Time = (TextView)v;
			activity.advanceRemindMillis = Long.parseLong(v.getTag().toString());
			// For none, txtAdvanceRemind carries the select_none string in both its tag and its
			// text; otherwise the tag keeps the bare label, such as the 15-minute text, while the
			// shown text wraps that label in before_x_time.
			if(v.getTag().toString().equals("0"))
			{
                activity.txtAdvanceRemind.setTag(getString(R.string.select_none));
                activity.txtAdvanceRemind.setText(getString(R.string.select_none));
            }
			else
			{
                activity.txtAdvanceRemind.setTag(txtView_Time.getText());
                activity.txtAdvanceRemind.setText(getString(R.string.before_x_time, txtView_Time.getText()));
            }
			dismiss();
            // The animation runs on the activity's view, not on the dialog, so it still plays
            // after dismiss().
            activity.txtAdvanceRemind.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
		}
	};

}
