/*
 * Pops up a reminder when it fires, able to turn the screen on and appear over the lock screen.
 * onCreate loads the reminder named by the intent's bID from AlarmStore, fills the title,
 * description, repeat, next-run and end-date views, and records the ID in the title view's tag.
 * From there the user can dismiss, snooze through Custom_Snooze, share, or use the More menu's
 * delete, edit, complete and skip-next-run actions. The popup also closes itself when an
 * _ACTION_DONE broadcast names the same reminder while it is resumed, or when the reminder is
 * missing from ReminderDatabase as it regains focus.
 */
package notify;

import alarm.daily.task.reminder.pro.R;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import create.Activity_Create;

import java.util.ArrayList;
import java.util.List;

import app.ui.CategoryIcons;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.DateTimeHelper;
import app.ui.NotificationSettingsActivity;
import app.ui.ThemeHelper;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;

import database.AlarmStore;

public class Notif_Popup extends NotificationSettingsActivity {

    private Context context;
    private TextView descView;
    private TextView titleView;
    private int reminderId = 0;
    private int snoozeMinutes = 10;
    /**
     * Set in onCreate for any repeat type other than "NA"; it decides whether the More menu
     * reveals the complete and skip-next-run items.
     */
    private boolean hasNextRun = false;

    /**
     * Several popups can be open at once, so the broadcast's bID is compared with the ID stored in
     * this popup's title tag and only the matching popup finishes; that tag is set in onCreate
     * only after the reminder loaded.
     */
    private BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("_ACTION_DONE")) {
                int popupId = Integer.parseInt(titleView.getTag().toString()); //ID of this popup's reminder
                int broadcastId = intent.getExtras().getInt("bID"); //ID from the broadcast
                if (popupId == broadcastId) {
                    finish(); //close current popup for the same reminder
                }
            }
        }
    };

    /**
     * Marks the reminder completed in the store, then closes the task; the application context
     * lets the toast outlive the activity.
     */
    private void completeReminder() {
        AlarmStore alarmStore = new AlarmStore(context);
        alarmStore.markCompleted(reminderId);
        finishAndRemoveTask();
        Toast.makeText(context, R.string.msg_reminder_completed, Toast.LENGTH_LONG).show();
    }

    private void deleteReminder() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is stored as a string; the default "1" means confirm first, and any other
        // number deletes immediately.
        final int prefConfirm = Integer.parseInt(prefs.getString(getString(R.string.key_deleteConfirm), "1"));
        final AlarmStore alarmStore = new AlarmStore(context);

        if (prefConfirm == 1) {
            // Show confirm - delete reminder
            ConfirmDialogs.showConfirm(this, getString(R.string.confirm_delete_reminder), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // Runs only from onConfirm, so the reminder is kept until the user confirms.
                    alarmStore.delete(reminderId);
                    finishAndRemoveTask();
                    Toast.makeText(context, R.string.msg_reminder_deleted, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Delete reminder & show Toast
            alarmStore.delete(reminderId);
            finishAndRemoveTask();
            Toast.makeText(context, R.string.msg_reminder_deleted, Toast.LENGTH_LONG).show();
        }
    }

    private void editReminder() {
        // If device is Locked, show only limited edit
        Intent editIntent;
        // A locked device gets MyAlert_LockScreen, which asks the user to unlock, instead of the
        // full editor; both screens receive the reminder ID under bID.
        if (isScreenLocked()) {
            editIntent = new Intent(Notif_Popup.this, MyAlert_LockScreen.class);
        } else {
            editIntent = new Intent(Notif_Popup.this, Activity_Create.class);
        }
        editIntent.putExtra("bID", reminderId);
        startActivity(editIntent);
        finish();
    }

    /**
     * Asks for confirmation, then has the store skip the reminder's next run and closes the task.
     */
    private void skipNextRun() {
        ConfirmDialogs.showConfirm(this, getString(R.string.confirm_skip_nextrun), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                AlarmStore alarmStore = new AlarmStore(context);
                alarmStore.skipNextRun(reminderId);
                finishAndRemoveTask();
                Toast.makeText(context, R.string.msg_reminder_nextrun_skipped, Toast.LENGTH_LONG).show();
            }
        });
    }

    private Boolean isScreenLocked() {
        final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Reads the keyguard state at the moment of the call; editReminder uses it to choose which
        // edit screen to open.
        return keyguardManager.isKeyguardLocked();
    }

    /**
     * Cancels the notification posted under the reminder ID without changing the stored reminder,
     * then closes the whole task.
     */
    public void OnClick_Dismiss(View v) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(reminderId);
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // A one-shot pulse of 69 ms at amplitude 10 on the 1 to 255 scale.
        vibrator.vibrate(VibrationEffect.createOneShot(69, 10)); //minor vibrate on dismiss
        finishAndRemoveTask();
    }

    public void OnClick_MoreActions(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.btn_delete) {
                    deleteReminder();
                } else if (item.getItemId() == R.id.btn_edit) {
                    editReminder();
                } else if (item.getItemId() == R.id.btn_complete) {
                    completeReminder();
                } else if (item.getItemId() == R.id.btn_skip_nextrun) {
                    skipNextRun();
                }
                // Each menu item is dispatched by the branches above; returning false reports the
                // click as not consumed.
                return false;
            }
        });
        popup.inflate(R.menu.notify_popup_more);

        // Complete and skip-next-run only apply to repeating reminders, so this is the only place
        // they are made visible, and only when hasNextRun was set in onCreate.
        if (hasNextRun) {
            popup.getMenu().findItem(R.id.btn_complete).setVisible(true);
            popup.getMenu().findItem(R.id.btn_skip_nextrun).setVisible(true);
        }
        popup.show();
    }

    public void OnClick_Share(View view) {
        String sharemessage = "===================\n" + getResources().getString(R.string.app_name_free);
        sharemessage += "\n===================";
        sharemessage += "\n\n" + titleView.getText();

        // The description block is appended only when the description view holds text, which it
        // does only for reminders with a description.
        if (!descView.getText().toString().equals("")) {
            sharemessage += "\n\n" + descView.getText();
        }

        // Create a new list w/ Identifier of each Application
        final String[] customShareIdentifier = {
                "com.whatsapp", "org.telegram.messenger", "com.google.android.gm", "org.thoughtcrime.securesms",
                "com.imo.android.imoim", "com.kakao.talk", "com.viber.voip", "com.microsoft.office.outlook",
                "com.yahoo.mobile.client.android.mail", "com.tencent.mm", "jp.naver.line.android"
        };

        // Create a new list to hold the Intent Objects with application title
        final List<Intent> customShareIntents = new ArrayList<Intent>();

        final int listCount = customShareIdentifier.length;

        Intent sendIntent = null;

        // Builds one ACTION_SEND intent per package name, each pinned with setPackage to a single
        // app and carrying the same subject and text.
        for (int i = 0; i < listCount; i++) {
            // Loop thru each Application and put the info into each Intent Object
            sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.chooser_shareapp_title));
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharemessage);
            sendIntent.setPackage(customShareIdentifier[i]);  // matched against the application package name
            customShareIntents.add(sendIntent);
        }

        // Take the first share intent out of the list as the main one
        final Intent mainIntent = customShareIntents.remove(0);

        // Create the chooser intent. Take the main share intent as the 1st option and then add in initial intents array...( Newly Constructed List )
        final Intent chooserIntent = Intent.createChooser(mainIntent, getString(R.string.chooser_share));

        // The first of the eleven intents was removed above to be the chooser's main target; the
        // remaining ten are offered as extra initial choices.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, customShareIntents.toArray(new Parcelable[0]));

        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(reminderId);
        // Sharing counts as handling the reminder: the notification is cancelled and the popup
        // finished before the chooser is started.
        finish(); //Close the Popup Activity
        startActivity(chooserIntent);
    }

    public void OnClick_Snooze(View v) {
        Intent snoozeIntent = new Intent(Notif_Popup.this, Custom_Snooze.class);
        snoozeIntent.putExtra("bID", reminderId);
        // Custom_Snooze reads these same two keys, and bSNOOZE_LEN becomes its preselected length.
        snoozeIntent.putExtra("bSNOOZE_LEN", snoozeMinutes);
        startActivity(snoozeIntent);
        finish();
    }

    /**
     * Leaving the popup therefore takes one of its actions, a matching done broadcast, or the
     * reminder disappearing.
     */
    @Override
    public void onBackPressed() {
        //On Back, do nothing. Don't close the popup
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so it precedes layout inflation.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        Bundle reminderDetails = getIntent().getExtras();

        setShowWhenLocked(true);
        setTurnScreenOn(true);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Together with showing when locked and turning the screen on, this asks the system to
        // dismiss the keyguard; no callback is passed, so the outcome is not observed.
        keyguardManager.requestDismissKeyguard(this, null);

        // Translucent status and navigation bars
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.notify_popup);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = getApplicationContext();
        DateTimeHelper dateTimeHelper = new DateTimeHelper(context);
        CategoryIcons categoryIcons = new CategoryIcons();
        AlarmStore alarmStore = new AlarmStore(context);
        titleView = (TextView) findViewById(R.id.txtViewTitle);
        descView = (TextView) findViewById(R.id.txtViewDesc);
        TextView txtViewNextRun = (TextView) findViewById(R.id.txtViewNextRun);
        TextView txtViewEndDate = (TextView) findViewById(R.id.txtViewEndDate);
        TextView txtViewRptDesc = (TextView) findViewById(R.id.txtViewRptDesc);
        ImageView categoryImage = (ImageView) findViewById(R.id.ivCategory_pop);
        ImageView ivQuietTime = (ImageView) findViewById(R.id.ivQuietTime);
        TextView popHeader = (TextView) findViewById(R.id.popHeader);
        TextView popSubHeader = (TextView) findViewById(R.id.popSubHeader);

        //scroll TextViews
        titleView.setMovementMethod(new ScrollingMovementMethod());
        descView.setMovementMethod(new ScrollingMovementMethod());

        //Close the Popup Activity if Reminder was already deleted
        try {
            //Get reminder info from Intent
            reminderId = reminderDetails.getInt("bID");
            // A null extras bundle makes the bID read above throw inside this try and end in the
            // already-deleted path below; missing keys read as 0 or false.
            snoozeMinutes = reminderDetails.getInt("bSNOOZE_LEN");
            boolean isAdvance = reminderDetails.getBoolean("bIS_ADVANCE_NOTIFY");
            boolean isQuietTime = reminderDetails.getBoolean("bIS_QUIET_TIME");
            if (isQuietTime) {
                ivQuietTime.setVisibility(View.VISIBLE);
            }
            // Any exception from loading or reading the reminder falls through to the catch below,
            // which closes the popup.
            Reminder reminder = alarmStore.getReminder(reminderId);
            titleView.setText(reminder.getTitle());
            // Stored as an Integer and parsed back from its string form by doneReceiver and
            // onWindowFocusChanged, so it must hold the reminder ID.
            titleView.setTag(reminderId);

            if (isAdvance) {
                popHeader.setText(R.string.label_advance_reminder);
                popSubHeader.setVisibility(View.VISIBLE);
                popSubHeader.setText(getString(R.string.before_x_time, reminder.getAdvanceRunDescription()));
                // The advance header gets side padding from mediumMargin, top padding from
                // tinyMargin and no bottom padding, to pair with the subheader now shown below it.
                int padding16 = (int) getResources().getDimension(R.dimen.mediumMargin);
                int padding8 = (int) getResources().getDimension(R.dimen.tinyMargin);
                popHeader.setPadding(padding16, padding8, padding16, 0);
            }
            txtViewRptDesc.setText(getString(R.string.label_repeat) + ":  " + reminder.getRepeatDescription());
            // Repeat type "NA" is treated as one-off and shows the scheduled time; every other
            // type shows the next run, enables the extra menu items and shows the end date when it
            // is above 0.
            if (reminder.getRepeatType().equals("NA")) {
                txtViewNextRun.setText(getString(R.string.label_scheduled_at) + " " + dateTimeHelper.formatDateTime(reminder.getNextRunMillis()));
            } else {
                hasNextRun = true;
                txtViewNextRun.setText(getString(R.string.label_next_run) + ":  " + dateTimeHelper.formatDateTime(reminder.getNextRunMillis()));
                if (reminder.getEndDateMillis() > 0) {
                    txtViewEndDate.setText(getString(R.string.label_enddate) + ":  " + dateTimeHelper.formatDateTime(reminder.getEndDateMillis()));
                    txtViewEndDate.setVisibility(View.VISIBLE);
                }
            }
            //Set category icon
            categoryImage.setImageResource(categoryIcons.getCategoryIcon(reminder.getCategory()));
            //Fill Desc if not empty
            if (reminder.getDescription().isEmpty()) {
                // With no description, the title may take up to seven lines; otherwise the
                // description view is filled and made visible.
                titleView.setMaxLines(7);
            } else {
                descView.setText(reminder.getDescription());
                descView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure above is treated as the reminder having been deleted; the toast uses the
            // application context since the activity is finishing.
            finish();
            Toast.makeText(context, R.string.msg_reminder_alreadydeleted, Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the receiver is live only while resumed and
        // an _ACTION_DONE sent while paused is not received.
        unregisterReceiver(doneReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Close this popup activity when _ACTION_DONE is broadcast for the same reminder
        IntentFilter doneFilter = new IntentFilter("_ACTION_DONE");
        // Registered on each resume and removed on each pause, so the two calls must stay
        // balanced; unregistering a receiver that is not registered throws.
        registerReceiver(doneReceiver, doneFilter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            //close when the reminder no longer exists
            try {
                // If onCreate failed before setting the tag, getTag returns null here and the
                // resulting exception is swallowed below.
                int id = Integer.parseInt(titleView.getTag().toString());
                ReminderDatabase database = ReminderDatabase.getInstance(getApplicationContext());
                // Catches reminders deleted while this popup was in the background: regaining
                // focus when the ID is no longer in ReminderDatabase closes it.
                if (!database.hasReminder(id)) {
                    finish();
                }
            } catch (Exception e) {
                //do nothing
            }
        }
    }
}
