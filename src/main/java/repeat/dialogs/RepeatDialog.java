/*
 * Shows the main repeat menu for the create screen and routes the user's choice. Six preset rows
 * put a one-letter code, or "NA", with a count of 1 straight onto the activity. The weekdays row
 * and the two custom rows instead open WeekdaysDialog, CustomRepeatDialog or NthWeekdayDialog,
 * which then write the activity fields themselves. Every listener dismisses this menu, so only the
 * follow-up dialog stays on screen, and picking hourly also opens WeekdaysDialog in its hourly
 * mode.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;
import create.Activity_Create;

public class RepeatDialog extends DialogFragment
{
    /**
     * Host activity; its repeatHelper labels the rows, and its FragmentManager hosts the follow-up
     * dialogs.
     */
    Activity_Create activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = (Activity_Create) getActivity();
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_repeat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView txtView_NA = dialog.findViewById(R.id.txtView_NA);
        TextView txtView_H = dialog.findViewById(R.id.txtView_H);
        TextView txtView_D = dialog.findViewById(R.id.txtView_D);
        TextView txtView_W = dialog.findViewById(R.id.txtView_W);
        TextView txtView_M = dialog.findViewById(R.id.txtView_M);
        TextView txtView_Y = dialog.findViewById(R.id.txtView_Y);
        TextView txtView_WD = dialog.findViewById(R.id.txtView_WD);
        TextView txtViewCustom1 = dialog.findViewById(R.id.txtView_C1);
        TextView txtViewCustom2 = dialog.findViewById(R.id.txtView_C2);

        // Each preset row is labelled with the same code and count of 1 that a click on it stores.
        txtView_NA.setText(activity.repeatHelper.formatRepeat(1,"NA"));
        txtView_H.setText(activity.repeatHelper.formatRepeat(1,"H"));
        txtView_D.setText(activity.repeatHelper.formatRepeat(1,"D"));
        txtView_W.setText(activity.repeatHelper.formatRepeat(1,"W"));
        txtView_M.setText(activity.repeatHelper.formatRepeat(1,"M") );
        txtView_Y.setText(activity.repeatHelper.formatRepeat(1,"Y") );
        // The custom rows get a plain label plus a number because they have no single code to
        // format.
        txtViewCustom1.setText(getString(R.string.repeat_custom)+" 1");
        txtViewCustom2.setText(getString(R.string.repeat_custom)+" 2");

        // Tags must match the codes passed to formatRepeat above. The click listener copies the
        // tag straight into repeatOption.
        txtView_NA.setTag("NA");
        txtView_H.setTag("H");
        txtView_D.setTag("D");
        txtView_W.setTag("W");
        txtView_M.setTag("M");
        txtView_Y.setTag("Y");

        // The six preset rows share one listener that tells them apart only by tag; the weekday
        // and custom rows have no tag and get their own listeners.
        txtView_NA.setOnClickListener(repeatOptionListener);
        txtView_H.setOnClickListener(repeatOptionListener);
        txtView_D.setOnClickListener(repeatOptionListener);
        txtView_W.setOnClickListener(repeatOptionListener);
        txtView_M.setOnClickListener(repeatOptionListener);
        txtView_Y.setOnClickListener(repeatOptionListener);

        txtView_WD.setOnClickListener(weekdaysOptionListener);
        txtViewCustom1.setOnClickListener(customOneListener);
        txtViewCustom2.setOnClickListener(customTwoListener);

        return dialog;
    }

    private View.OnClickListener repeatOptionListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Example: tapping the weekly row stores repeatOption "W" and repeatNumber 1; the
            // count is always reset to 1 here, even after an earlier custom repeat.
            activity.repeatOption = v.getTag().toString();
            activity.repeatNumber = 1;
            activity.updateRepeatText();
            dismiss();

            // A plain hourly choice always asks for weekdays, unlike CustomRepeatDialog, which
            // asks only below 7 hours. updateRepeatText has already run, so WeekdaysDialog copies
            // the new label.
            if (activity.repeatOption.equals("H")) //display weekdays list dialog
            {
                DialogFragment dialogFragment = new WeekdaysDialog();
                dialogFragment.setCancelable(true);
                dialogFragment.show(activity.getSupportFragmentManager(),"bHRLY_REMIND_EXCLUDEDAYS");
                dismiss();
            }
            activity.txtViewRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };

    private View.OnClickListener weekdaysOptionListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Shown with an empty tag, so WeekdaysDialog takes its general OK handler and writes a
            // "WD-", "D" or "NA" option rather than an hourly one.
            DialogFragment dialogFragment = new WeekdaysDialog();
            dialogFragment.setCancelable(true);
            dialogFragment.show(activity.getSupportFragmentManager(),"");
            dismiss();
        }
    };

    private View.OnClickListener customOneListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Both custom dialogs set repeatOption and repeatNumber only on OK and leave them
            // unchanged on cancel.
            DialogFragment dialogFragment = new CustomRepeatDialog();
            dialogFragment.setCancelable(true);
            dialogFragment.show(activity.getSupportFragmentManager(),"");
            dismiss();
        }
    };

    private View.OnClickListener customTwoListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            DialogFragment dialogFragment = new NthWeekdayDialog();
            dialogFragment.setCancelable(true);
            dialogFragment.show(activity.getSupportFragmentManager(),"");
            dismiss();
        }
    };
}
