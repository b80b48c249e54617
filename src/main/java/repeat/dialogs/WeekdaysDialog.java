/*
 * Lets the user tick days of the week and turns the ticks into a repeat code on the creating
 * activity. Which OK handler runs depends on the tag the dialog was shown with: the hourly tag
 * passed by RepeatDialog and CustomRepeatDialog selects hourlyOkListener, and any other tag
 * selects saveListener. Both handlers build a digit string in week order, with Sunday as 1 and
 * Saturday as 7. saveListener turns that string into a weekday, daily or no-repeat option, while
 * hourlyOkListener attaches it to the hourly option the caller has already stored.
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;
import create.Activity_Create;

import java.time.format.TextStyle;
import java.util.Locale;

import app.ui.AlertDialogs;

//Custom dialog box with weekdays Repeat option selected by user
public class WeekdaysDialog extends DialogFragment
{
    /**
     * Host activity; set in onCreateDialog and read by every handler.
     */
    Activity_Create activity;

    /**
     * One box per day; the handlers read them in Sunday-to-Saturday order, which fixes the digit
     * each day adds.
     */
    private CheckBox sundayBox;
    private CheckBox mondayBox;
    private CheckBox tuesdayBox;
    private CheckBox wednesdayBox;
    private CheckBox thursdayBox;
    private CheckBox fridayBox;
    private CheckBox saturdayBox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.create_repeat_weekdays);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        sundayBox = dialog.findViewById(R.id.chk_sun);
        mondayBox = dialog.findViewById(R.id.chk_mon);
        tuesdayBox = dialog.findViewById(R.id.chk_tue);
        wednesdayBox = dialog.findViewById(R.id.chk_wed);
        thursdayBox = dialog.findViewById(R.id.chk_thu);
        fridayBox = dialog.findViewById(R.id.chk_fri);
        saturdayBox = dialog.findViewById(R.id.chk_sat);

        // Box labels are full day names from java.time in the language named by the
        // showing_language string resource.
        sundayBox.setText(java.time.DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        mondayBox.setText(java.time.DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        tuesdayBox.setText(java.time.DayOfWeek.TUESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        wednesdayBox.setText(java.time.DayOfWeek.WEDNESDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        thursdayBox.setText(java.time.DayOfWeek.THURSDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        fridayBox.setText(java.time.DayOfWeek.FRIDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));
        saturdayBox.setText(java.time.DayOfWeek.SATURDAY.getDisplayName(TextStyle.FULL, Locale.forLanguageTag(activity.getString(R.string.showing_language))));

        // The tag comes from the show call; RepeatDialog's weekdays row passes "", which lands in
        // the else branch.
        if (getTag().equals("bHRLY_REMIND_EXCLUDEDAYS")) //To display exclude days for hourly reminder
        {
            TextView hourlyReminderTextView = dialog.findViewById(R.id.txtViewHrlyReminder);
            hourlyReminderTextView.setVisibility(View.VISIBLE);
            // The note copies the activity's current repeat label, which the caller refreshed just
            // before opening this dialog, so it shows the hourly repeat being set up.
            hourlyReminderTextView.setText(activity.txtViewRepeat.getText());

            dialog.findViewById(R.id.btnOK_WD).setOnClickListener(hourlyOkListener); //Load different OK listener
        }
        else
            dialog.findViewById(R.id.btnOK_WD).setOnClickListener(saveListener);

        // Cancel in either mode only closes the dialog; in hourly mode the plain "H" the caller
        // stored stays in place.
        dialog.findViewById(R.id.btnCancel_WD).setOnClickListener(cancelListener);
        return dialog;
    }

    //cancel button click listener on dialog
    private final View.OnClickListener cancelListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };

    //ok button click listener on Repeat dialog
    private final View.OnClickListener saveListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Digits are appended in fixed week order, so the string is always ascending with no
            // duplicates; Monday, Wednesday and Friday give "246".
            StringBuilder weekdaysText = new StringBuilder();
            if (sundayBox.isChecked())     //Sunday
                weekdaysText.append("1");
            if (mondayBox.isChecked())     //Monday
                weekdaysText.append("2");
            if (tuesdayBox.isChecked())    //Tuesday
                weekdaysText.append("3");
            if (wednesdayBox.isChecked())  //Wednesday
                weekdaysText.append("4");
            if (thursdayBox.isChecked())    //Thursday
                weekdaysText.append("5");
            if (fridayBox.isChecked())     //Friday
                weekdaysText.append("6");
            if (saturdayBox.isChecked())    //Saturday
                weekdaysText.append("7");

            // Example: "246" becomes repeatOption "WD-246"; no ticks give "NA", and all seven,
            // "1234567", collapse to "D".
            if (weekdaysText.toString().isEmpty()) //No weekdays selected, treat as NA
                activity.repeatOption = "NA";
            else if (!weekdaysText.toString().equals("1234567")) //Save Weekdays and selected option if not all seven weekdays
            {
                activity.repeatOption = "WD-"+weekdaysText;
            }
            else //All seven weekdays selected, treat as daily
            {
                activity.repeatOption = "D";
            }
            // The count is reset to 1 in every branch, so a count left over from an earlier custom
            // repeat is not kept.
            activity.repeatNumber = 1;
            activity.updateRepeatText();

            dismiss();
            activity.txtViewRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };

    //ok button click listener on hourly reminder exclude days dialog
    private final View.OnClickListener hourlyOkListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Same digit encoding as saveListener, so an hourly option and a weekday option list
            // days the same way.
            StringBuilder weekdaysText = new StringBuilder();
            if (sundayBox.isChecked())     //Sunday
                weekdaysText.append("1");
            if (mondayBox.isChecked())     //Monday
                weekdaysText.append("2");
            if (tuesdayBox.isChecked())    //Tuesday
                weekdaysText.append("3");
            if (wednesdayBox.isChecked())  //Wednesday
                weekdaysText.append("4");
            if (thursdayBox.isChecked())    //Thursday
                weekdaysText.append("5");
            if (fridayBox.isChecked())     //Friday
                weekdaysText.append("6");
            if (saturdayBox.isChecked())    //Saturday
                weekdaysText.append("7");

            // With no day ticked the alert is shown and the dialog stays open; repeatOption keeps
            // the plain "H" the caller set.
            if (weekdaysText.toString().isEmpty()) //No weekdays selected, showing error dialog
            {
                AlertDialogs.showAlert(activity,getString(R.string.alert_hrlyreminder_weekday_error));
            }
            else
            {
                // With all seven ticked the plain "H" is left as is. repeatNumber is never touched
                // here, so a custom count is kept: every 3 hours on Monday to Friday gives
                // "H-23456" with repeatNumber 3.
                if (!weekdaysText.toString().equals("1234567")) //Save Weekdays and selected option only when not all seven weekdays are selected
                {
                    activity.repeatOption = "H-" + weekdaysText;
                    activity.updateRepeatText();
                }

                dismiss();
            }
            // The label animation runs on every press, including after the no-days alert.
            activity.txtViewRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };
}
