/*
 * Walks the main settings screen from end to end. The tests check the theme row's summary and the
 * notification row, which creates a channel and opens the system notification settings for the
 * app. They also check two rows that only show an explanatory dialog and five rows that each open
 * Activity_Preference_Sub with their own title and description. Finally a new theme is picked, and
 * the screen must finish, restart in that theme and pass the theme to a screen opened afterwards.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static preference.SettingsSteps.*;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application shared by every step, used for string lookups and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the view with id text in the most recent dialog, which is where the two info rows show
     * their description.
     */
    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void themeRingtoneHelpAndSubScreens() {
        Activity settings = openSettings();
        assertEquals("Light: Midnight blue", summary(settings, "Theme"));

        tap(settings, "Ringtone and notification settings");
        // The tap is what creates the channel; its expected name is the category string resource,
        // so renaming that resource changes the expectation too.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(app.getString(R.string.default_catName_1), notifications.getNotificationChannel("CHANNEL_20").getName());
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        // Compared with a literal package name, so a change of application id must be mirrored
        // here.
        assertEquals("alarm.clock.calendar.reminder.pro", system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        tap(settings, app.getString(R.string.settings_widget));
        assertEquals(app.getString(R.string.settings_widget_desc), dialogText());
        tap(settings, app.getString(R.string.quick_reminders));
        assertEquals(app.getString(R.string.settings_quck_remind_desc), dialogText());

        // Each pair holds a row's title string and the description its sub screen shows in the
        // subheader; the sub screen's title must equal the row title.
        int[][] subScreens = {
                {R.string.settings_default_snooze, R.string.settings_default_snooze_desc},
                {R.string.settings_category_names, R.string.settings_category_names_desc},
                {R.string.settings_popup, R.string.settings_popup_desc},
                {R.string.settings_quiet_hourly_hours, R.string.settings_quiet_hours_desc},
                {R.string.settings_datetime_pickers, R.string.settings_datetime_desc}};
        for (int[] screen : subScreens) {
            tap(settings, app.getString(screen[0]));
            Activity_Preference_Sub sub = follow(settings, Activity_Preference_Sub.class);
            assertEquals(app.getString(screen[0]), sub.getTitle().toString());
            TextView subheader = sub.findViewById(R.id.txt_subheader);
            assertEquals(View.VISIBLE, subheader.getVisibility());
            assertEquals(app.getString(screen[1]), subheader.getText().toString());
        }

        // A new theme restarts the screen in it, and the other screens open in it too.
        tap(settings, "Theme");
        choose("Dark: Teal");
        // Picking a theme finishes the current screen; follow then checks that a new
        // Activity_Preference was started and opens it.
        assertTrue(settings.isFinishing());
        Activity restarted = follow(settings, Activity_Preference.class);
        assertEquals(R.style.Dark_Teal, restarted.getThemeResId());
        assertEquals("Dark: Teal", summary(restarted, "Theme"));
        // Opened on a bare intent with no extras, so the theme can only come from stored state,
        // not from the restart.
        assertEquals(R.style.Dark_Teal, open(Activity_Faq.class, new Intent(app, Activity_Faq.class)).getThemeResId());
    }
}
