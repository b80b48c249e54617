/*
 * Full-screen popup shown over the lock screen when the summary notification is opened. It
 * displays the notification title, today's date in long form and every stored reminder, with rows
 * built by ReminderListAdapter from the summary list item layout. Both buttons cancel the
 * notification whose id came in the "bID" extra. Dismiss also vibrates and closes; Home opens the
 * list screen. Back is ignored, so one of the two buttons is the way out.
 */
package summary;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import home.Activity_List;

import java.util.ArrayList;

import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;

import app.reminder.Reminder;
import app.list.ReminderListAdapter;

import database.AlarmStore;

public class Notif_Popup_Summary extends Activity
{
    /**
     * Set in onCreate before populateList and before either button can be clicked, since both the
     * list and the listeners use it.
     */
    private Context appContext;
    /**
     * Taken from the "bID" extra; it matches the id the notification was posted under.
     */
    private int notificationId;

    /**
     * Swallowing back leaves the Dismiss and Home buttons as the ways to leave.
     */
    @Override
    public void onBackPressed() {return;}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Apply theme before creating
        ThemeHelper.applyTheme(this);

        // 01 - Super
        super.onCreate(savedInstanceState);
        // 02 - Window and Bundle
        Window window = getWindow();
        // The popup expects to be launched with extras. Without them getExtras returns null and
        // reading the title throws.
        Bundle extras = getIntent().getExtras();
        //High level commands
        setShowWhenLocked (true);
        // These let the activity appear over the lock screen and switch the display on. The
        // keyguard dismiss request passes no callback.
        setTurnScreenOn   (true);
        this.getSystemService(KeyguardManager.class).requestDismissKeyguard(this, null);
        // Translucent status and navigation bars
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION );
        // 03 - Set Content View
        setContentView(R.layout.summary_notify_popup);
        // A transparent window background lets the area outside the popup layout show what is
        // underneath.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 04 - Get Bundle Info
        String notificationTitle = extras.getString("bNotificationTitle");
        // getInt returns 0 if "bID" is absent.
        notificationId = extras.getInt("bID");
        // 05 - Get View References
        TextView headText  = this.findViewById(R.id.popHeader);
        TextView subText   = this.findViewById(R.id.popSubHeader);
        TextView btnHome      = this.findViewById(R.id.btnHome);
        TextView btnDismiss   = this.findViewById(R.id.btnDismiss);
        // Set the Text
        headText.setText(notificationTitle);
        // Both listeners are field initializers, so they already exist when onCreate attaches
        // them.
        btnHome.setOnClickListener(homeListener);
        btnDismiss.setOnClickListener(dismissListener);
        // 06 - Get APPLICATION level context and populate list
        appContext = getApplicationContext();
        // Must follow the appContext assignment, because populateList opens the store with it.
        populateList();
        // Show the current date in the sub header
        DateTimeHelper dateTimeFormat = new DateTimeHelper(appContext);
        // Set time to now
        dateTimeFormat.updateToNow();
        // Set date to header text
        subText.setText( dateTimeFormat.formatLongDate( dateTimeFormat.getTimeMillis() ));
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // Dismiss Listener
    private View.OnClickListener dismissListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            Vibrator vibrate = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // One-shot pulse of 69 ms at amplitude 10, on the 1 to 255 scale VibrationEffect uses.
            vibrate.vibrate(VibrationEffect.createOneShot(69,10));
            finish();
        }
    };

    // -------------------------------------------------------------------------------------------------------------------------------------------
    // HOME Listener
    private View.OnClickListener homeListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            // The notification is cancelled first, then the list screen opens and the popup
            // closes.
            startActivity(new Intent(appContext, Activity_List.class));
            finish();
        }
    };
    // -------------------------------------------------------------------------------------------------------------------------------------------
    // =========================================================================
    // LIST LOGIC - Adds Reminders from DB to List
    // =========================================================================
    private void populateList()
    {
        // DB Connection
        AlarmStore reminderStore = new AlarmStore(appContext);
        // Layout Manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView;
        // Populate list from database
        recyclerView = this.findViewById(R.id.recycler_list);
        // A LinearLayoutManager lays the reminders out as a single vertical list.
        recyclerView.setLayoutManager(layoutManager);
        // Add the savedReminders to the list
        ArrayList<Reminder> savedReminders = reminderStore.getReminders();
        // Bind DB values to rows
        ReminderListAdapter adapter = new ReminderListAdapter(savedReminders, this, R.layout.summary_list_item);
        // The list is loaded once in onCreate; it does not refresh while the popup is open.
        recyclerView.setAdapter(adapter);
    }
}
