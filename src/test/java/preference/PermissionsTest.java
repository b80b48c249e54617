/*
 * Robolectric test of the permissions screen reached from Settings. It covers which rows show for
 * a device maker, the intents each row starts, the battery-optimization row changing its intent
 * once the app is exempt, and the reset row that sets the alarms again after confirmation. tapRow
 * clicks a row and returns the next started activity, or null when the row opened a dialog
 * instead.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static preference.SettingsSteps.*;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testutil.AppTestSupport;

/** Settings > Permissions. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() throws Exception {
        AppTestSupport.resetDatabase();
    }

    private Intent tapRow(Activity screen, int row) {
        screen.findViewById(row).performClick();
        idle();
        // A null result means the click started no activity, which the test uses to recognise rows
        // that show a dialog.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void makerRowsBatteryOtherPermissionsAndReset() {
        Activity settings = openSettings();
        tap(settings, "Permissions");
        Activity permissions = follow(settings, Activity_Preference_Permissions.class);

        // This maker has no rows of its own.
        assertEquals(View.GONE, permissions.findViewById(R.id.llAutoStart).getVisibility());
        assertEquals(View.GONE, permissions.findViewById(R.id.llBatterySaver).getVisibility());
        assertEquals(Settings.ACTION_SETTINGS, tapRow(permissions, R.id.llOtherPermissions).getAction());
        // Before exemption the row asks for it with a "package:" URI of the app. Once the power
        // manager shadow reports the app as ignoring optimizations, the same row opens the general
        // optimization settings.
        Intent ask = tapRow(permissions, R.id.llBatteryOptimization);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.getAction());
        assertEquals("package:alarm.clock.calendar.reminder.pro", ask.getDataString());
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("alarm.clock.calendar.reminder.pro", true);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, tapRow(permissions, R.id.llBatteryOptimization).getAction());

        // The rows are chosen when the screen opens, so a new screen is opened after changing the
        // manufacturer. For this maker the autostart row shows and opens a hint dialog, and other
        // permissions opens a web page instead of the system settings.
        ShadowBuild.setManufacturer("Xiaomi");
        permissions = open(Activity_Preference_Permissions.class, new Intent(app, Activity_Preference_Permissions.class));
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.llAutoStart).getVisibility());
        assertEquals(View.GONE, permissions.findViewById(R.id.llBatterySaver).getVisibility());
        assertNull(tapRow(permissions, R.id.llAutoStart));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.autostart_xiaomi), ((TextView) hint.findViewById(R.id.text)).getText().toString());
        assertEquals("https://dontkillmyapp.com/xiaomi#user-solution", tapRow(permissions, R.id.llOtherPermissions).getDataString());

        // Reset asks first, then sets the alarm of every active reminder again.
        AppTestSupport.store("Call", "", System.currentTimeMillis() + 3_600_000L, "A", "1", "NA", "");
        assertNull(tapRow(permissions, R.id.llResetReminders));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYES).performClick();
        idle();
        // A toast reports the rescheduling.
        assertEquals(app.getString(R.string.msg_reminder_rescheduled), ShadowToast.getTextOfLatestToast());
        boolean reminderAlarm = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms without an operation or component are skipped, and a single alarm whose
            // intent targets notify.Alarm_Receiver is enough to pass.
            Intent fired = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            reminderAlarm |= fired != null && fired.getComponent() != null
                    && "notify.Alarm_Receiver".equals(fired.getComponent().getClassName());
        }
        assertTrue("no reminder alarm set", reminderAlarm);
    }
}
