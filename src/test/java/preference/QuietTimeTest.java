/*
 * Robolectric test of Activity_QuietTime reached from the quiet-time sub-screen. It switches one
 * category on, picks a start time and saves, saves for all categories, and then switches off with
 * cancel or with OK. Values are stored as "start-end" with unpadded hour:minute, or "-" when off,
 * and the sub-screen's row summaries are built from them. Preferences persist through the test, so
 * each step starts from the previous steps' results.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static preference.SettingsSteps.*;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The quiet-hours editor, opened from Settings > quiet hours. */
@RunWith(RobolectricTestRunner.class)
public class QuietTimeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * The result is null when the key was never written.
     */
    private String stored(int key) {
        return prefs.getString(app.getString(key), null);
    }

    @Test
    public void oneCategoryAllCategoriesAndCancel() {
        Activity_Preference_Sub quiet = open(Activity_Preference_Sub.class, new Intent(app, Activity_Preference_Sub.class)
                .putExtra("bSCREEN", app.getString(R.string.key_quietTime)));

        tap(quiet, "Personal");
        Activity_QuietTime editor = follow(quiet, Activity_QuietTime.class);
        Switch onOff = editor.findViewById(R.id.mySwitch);
        // A category with no stored value opens switched off, with the time body hidden until the
        // switch turns on.
        assertFalse(onOff.isChecked());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_body).getVisibility());
        onOff.performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_body).getVisibility());

        // fromButton and dateTimeHelper are read straight from the editor. The expected button
        // text uses the same helper, so the check holds under any locale's time format.
        editor.fromButton.performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker clock = picker.findViewById(R.id.myTimePicker1);
        clock.setHour(22);
        clock.setMinute(15);
        picker.findViewById(R.id.dialogButtonOk).performClick();
        idle();
        assertFalse(picker.isShowing());
        assertEquals(editor.dateTimeHelper.formatTimeOf(22, 15), editor.fromButton.getText().toString());
        editor.findViewById(R.id.btnOK_qt).performClick();
        assertTrue(editor.isFinishing());
        // Only the start was picked, so the end keeps its 8:00 default and the value is stored
        // unpadded as "22:15-8:0". Because the end comes before the start, the summary says next
        // day.
        assertEquals("22:15-8:0", stored(R.string.key_quietTime_c1));
        assertEquals(editor.dateTimeHelper.formatTimeOf(22, 15) + " ~ next day "
                + editor.dateTimeHelper.formatTimeOf(8, 0), summary(quiet, "Personal"));

        tap(quiet, "All categories");
        editor = follow(quiet, Activity_QuietTime.class);
        ((Switch) editor.findViewById(R.id.mySwitch)).performClick();
        editor.findViewById(R.id.btnOK_qt).performClick();
        for (int key : new int[]{R.string.key_quietTime_default, R.string.key_quietTime_c1, R.string.key_quietTime_c2,
                R.string.key_quietTime_c3, R.string.key_quietTime_c4}) {
            assertEquals("21:0-8:0", stored(key));
        }
        assertFalse(prefs.contains(app.getString(R.string.key_quietTime_all)));

        // Switched off but cancelled: nothing changes.
        tap(quiet, "Work");
        editor = follow(quiet, Activity_QuietTime.class);
        onOff = editor.findViewById(R.id.mySwitch);
        // Work is already on from the all-categories save, so its switch starts checked; cancel
        // finishes without writing anything.
        assertTrue(onOff.isChecked());
        onOff.performClick();
        ((Button) editor.findViewById(R.id.btnCancel_qt)).performClick();
        assertTrue(editor.isFinishing());
        assertEquals("21:0-8:0", stored(R.string.key_quietTime_c2));

        // Switched off and OK: the "off" value.
        tap(quiet, "Work");
        editor = follow(quiet, Activity_QuietTime.class);
        ((Switch) editor.findViewById(R.id.mySwitch)).performClick();
        editor.findViewById(R.id.btnOK_qt).performClick();
        // "-" marks the category off and shows as Disabled.
        assertEquals("-", stored(R.string.key_quietTime_c2));
        assertEquals("Disabled", summary(quiet, "Work"));
    }
}
