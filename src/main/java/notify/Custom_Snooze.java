/*
 * Lets the user pick a snooze length for a fired reminder and then either snooze it or dismiss its
 * notification. onCreate reads the reminder ID and default length from the launching intent,
 * labels ten duration choices, and wires them all to one shared listener. That listener copies the
 * chosen minutes and label into snoozeLengthView. The tag of snoozeLengthView is the single source
 * of the length: the Snooze button parses it, asks AlarmStore to snooze the reminder, cancels the
 * notification and closes the task.
 */
package notify;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ThemeHelper;

import app.reminder.Reminder;

import database.AlarmStore;

public class Custom_Snooze extends Activity {
    public Context context;
    private Reminder reminder;
    private int reminderId = 0;
    private int snoozeMinutes = 10;
    private TextView snoozeLengthView;
    private AlarmStore alarmStore;

    /**
     * Shared by all ten duration buttons: each button's tag holds its length in minutes as a
     * string and its tooltip holds the display label, so one click copies both onto
     * snoozeLengthView. For example, tapping the two-hour button sets the tag to "120", which the
     * Snooze handler later parses as 120 minutes.
     */
    private View.OnClickListener durationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String snoozeVal = view.getTag().toString();
            String snoozeText = view.getTooltipText().toString();
            snoozeLengthView.setText(snoozeText);
            snoozeLengthView.setTag(snoozeVal);
            snoozeLengthView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so whatever it applies is in place before
        // the layout is inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        Bundle extras = getIntent().getExtras();

        // Show over the lock screen
        setShowWhenLocked(true);

        // Translucent status and navigation bars
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.notify_snooze);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the dialog-like window does not close it, so the user has to choose
        // Snooze or Dismiss.
        setFinishOnTouchOutside(false);
        // The application context outlives this activity, which lets the Snooze handler show its
        // toast after finishAndRemoveTask.
        context = getApplicationContext();

        Button snoozeButton = (Button) findViewById(R.id.buttonSnooze);
        Button dismissButton = (Button) findViewById(R.id.buttonDismiss);
        snoozeLengthView = (TextView) findViewById(R.id.textViewSnoozeLength);

        // Set reminder ID and Snooze length
        reminderId = extras.getInt("bID");
        // Bundle.getInt returns 0 for a missing key, so without bSNOOZE_LEN the preselected length
        // is 0 minutes; extras itself must not be null.
        snoozeMinutes = extras.getInt("bSNOOZE_LEN");
        snoozeLengthView.setText(getResources().getQuantityString(R.plurals.duration_minutes, snoozeMinutes, snoozeMinutes));
        // The tag, not the label, is what the Snooze handler parses, so it is seeded with the
        // default length; a default of 10 gives the duration_minutes plural for 10 as the text and
        // "10" as the tag.
        snoozeLengthView.setTag(String.valueOf(snoozeMinutes));

        alarmStore = new AlarmStore(context);

        LinearLayout b1 = (LinearLayout) findViewById(R.id.button5Min);
        LinearLayout b2 = (LinearLayout) findViewById(R.id.button10Min);
        LinearLayout b3 = (LinearLayout) findViewById(R.id.button15Min);
        LinearLayout b4 = (LinearLayout) findViewById(R.id.button30Min);
        LinearLayout b5 = (LinearLayout) findViewById(R.id.button45Min);
        LinearLayout b6 = (LinearLayout) findViewById(R.id.button1Hour);
        LinearLayout b7 = (LinearLayout) findViewById(R.id.button2Hour);
        LinearLayout b8 = (LinearLayout) findViewById(R.id.button3Hour);
        LinearLayout b9 = (LinearLayout) findViewById(R.id.button6Hour);
        LinearLayout b10 = (LinearLayout) findViewById(R.id.button1Day);

        // Only when the showing_language string resource is exactly "iw" are the 2, 3 and 6 hour
        // captions replaced with the hours string.
        if (getString(R.string.showing_language).equals("iw")) {
            TextView button2HourDesc = (TextView) findViewById(R.id.button2Hour_desc);
            button2HourDesc.setText(R.string.hours);
            TextView button3HourDesc = (TextView) findViewById(R.id.button3Hour_desc);
            button3HourDesc.setText(R.string.hours);
            TextView button6HourDesc = (TextView) findViewById(R.id.button6Hour_desc);
            button6HourDesc.setText(R.string.hours);
        }

        // Every tag is a whole number of minutes as a string and must parse as an integer; hour
        // and day choices are converted here, so 6 hours is "360" and 1 day is "1440".
        b1.setTag("5");
        b1.setTooltipText(getResources().getQuantityString(R.plurals.duration_minutes, 5, 5));
        b2.setTag("10");
        b2.setTooltipText(getResources().getQuantityString(R.plurals.duration_minutes, 10, 10));
        b3.setTag("15");
        b3.setTooltipText(getResources().getQuantityString(R.plurals.duration_minutes, 15, 15));
        b4.setTag("30");
        b4.setTooltipText(getResources().getQuantityString(R.plurals.duration_minutes, 30, 30));
        b5.setTag("45");
        b5.setTooltipText(getResources().getQuantityString(R.plurals.duration_minutes, 45, 45));
        b6.setTag("60");
        b6.setTooltipText(getResources().getQuantityString(R.plurals.duration_hours, 1, 1));
        b7.setTag("120");
        b7.setTooltipText(getResources().getQuantityString(R.plurals.duration_hours, 2, 2));
        b8.setTag("180");
        b8.setTooltipText(getResources().getQuantityString(R.plurals.duration_hours, 3, 3));
        b9.setTag("360");
        b9.setTooltipText(getResources().getQuantityString(R.plurals.duration_hours, 6, 6));
        b10.setTag("1440");
        b10.setTooltipText(getResources().getQuantityString(R.plurals.duration_days, 1, 1));

        b1.setOnClickListener(durationClickListener);
        b2.setOnClickListener(durationClickListener);
        b3.setOnClickListener(durationClickListener);
        b4.setOnClickListener(durationClickListener);
        b5.setOnClickListener(durationClickListener);
        b6.setOnClickListener(durationClickListener);
        b7.setOnClickListener(durationClickListener);
        b8.setOnClickListener(durationClickListener);
        b9.setOnClickListener(durationClickListener);
        b10.setOnClickListener(durationClickListener);

        // Click Snooze
        snoozeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snooze & Close Notification
                snoozeMinutes = Integer.parseInt(snoozeLengthView.getTag().toString());
                // snoozeMinutes now holds the last duration tapped, or the default when none was
                // tapped, and the reminder is fetched from the store by ID just before snoozing.
                reminder = alarmStore.getReminder(reminderId);
                alarmStore.snooze(reminder, snoozeMinutes);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderId);
                // The notification cancelled just above is the one posted under the reminder ID;
                // the toast that follows uses the application context and the lowercased label, so
                // it still shows after the task is removed.
                finishAndRemoveTask();
                Toast.makeText(context, getString(R.string.msg_snoozed, snoozeLengthView.getText().toString().toLowerCase()), Toast.LENGTH_LONG).show();

                alarmStore.removeAlarm(reminderId);

            }
        });

        // Click Dismiss
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss & Close Notification
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderId);
                // Dismiss only cancels the notification and closes; unlike Snooze it makes no
                // change through AlarmStore.
                finishAndRemoveTask();
            }
        });
    }
}
