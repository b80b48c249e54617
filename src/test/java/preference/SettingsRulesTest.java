/*
 * Robolectric tests of how the settings screens store and summarise values. They cover the main
 * list choices and what the home list reads from them, and the snooze and popup sub-screens whose
 * "All categories" row copies one value into every category. They also cover category names that
 * rename notification channels and titles the rows of other sub-screens, plus quiet-time summaries
 * and picker styles. sub opens Activity_Preference_Sub on the screen named by a preference key
 * string, and stored reads the raw string back.
 */
package preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static preference.SettingsSteps.*;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.DateTimeHelper;
import home.Activity_List;
import testutil.AppTestSupport;

/** The rules the settings screens rest on: summaries from stored values, "all" entries, quiet-time text. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void closeDatabase() throws Exception {
        AppTestSupport.resetDatabase();
    }

    private Activity_Preference_Sub sub(int screenKey) {
        return open(Activity_Preference_Sub.class, new Intent(app, Activity_Preference_Sub.class)
                .putExtra("bSCREEN", app.getString(screenKey)));
    }

    private String stored(int key) {
        return prefs.getString(app.getString(key), null);
    }

    @Test
    public void mainSummariesFollowTheChoiceAndHomeReadsIt() {
        Activity settings = openSettings();
        // These are the defaults before any choice is made.
        assertEquals("Simple list", summary(settings, "List display"));
        assertEquals("Enabled", summary(settings, "Confirm before deleting"));
        assertEquals("Disabled", summary(settings, "Show keyboard on a new reminder"));

        tap(settings, "List display");
        choose("Grouped by date");
        tap(settings, "Confirm before deleting");
        choose("Delete without asking");
        tap(settings, "Show keyboard on a new reminder");
        choose("Show the keyboard");
        assertEquals("Grouped by date", summary(settings, "List display"));
        assertEquals("Disabled", summary(settings, "Confirm before deleting"));
        assertEquals("Enabled", summary(settings, "Show keyboard on a new reminder"));
        // The keyboard choice is stored as the string "2".
        assertEquals("2", stored(R.string.key_showKeyboard));

        Activity_List home = open(Activity_List.class, new Intent(app, Activity_List.class));
        // A newly opened home list reads the stored choices: the grouped item layout, and
        // deleteConfirmation 0 after "Delete without asking".
        assertEquals(R.layout.home_list_item_group, home.listItemLayout);
        assertEquals(0, home.deleteConfirmation);
    }

    @Test
    public void snoozeAndPopupAllEntriesCopyToEachCategory() {
        Activity_Preference_Sub snooze = sub(R.string.key_snoozeLength);
        assertEquals("10 minutes", summary(snooze, "Personal"));
        tap(snooze, "Personal");
        // Empty input stores 0 minutes, and so does 99999999999, which is too large for an int;
        // the stored value is then "0".
        type("");
        assertEquals("0 minutes", summary(snooze, "Personal"));
        tap(snooze, "Personal");
        type("99999999999");
        assertEquals("0 minutes", summary(snooze, "Personal"));
        assertEquals("0", stored(R.string.key_snoozeLength_c1));

        tap(snooze, "All categories");
        // Only the digits of "15min" are kept, and the 15 is copied to every category. The "all"
        // key is left empty, so it holds no value of its own.
        type("15min");
        for (String category : new String[]{"No category", "Personal", "Work", "Health", "Other"}) {
            assertEquals("15 minutes", summary(snooze, category));
        }
        assertEquals("15", stored(R.string.key_snoozeLength_c4));
        assertEquals("", stored(R.string.key_snoozeLength_all));

        Activity_Preference_Sub popup = sub(R.string.key_popupNotification);
        assertEquals("Popup and notification", summary(popup, "Work"));
        tap(popup, "All categories");
        choose("Notification only");
        // Choosing the popup mode for all categories writes "1" (Notification only) to the _SR key
        // as well as to the default and c1 to c4 keys.
        int[] keys = {R.string.key_popupNotification_default, R.string.key_popupNotification_c1,
                R.string.key_popupNotification_c2, R.string.key_popupNotification_c3,
                R.string.key_popupNotification_c4, R.string.key_popupNotification_SR};
        for (int key : keys) {
            assertEquals("1", stored(key));
        }
        assertEquals("Notification only", summary(popup, "Work"));
        assertEquals("", stored(R.string.key_popupNotification_all));
    }

    @Test
    public void categoryNamesFallBackToDefaultsAndNameChannelsAndRows() {
        Activity_Preference_Sub names = sub(R.string.key_categoryNames);
        tap(names, "Personal");
        // Renaming Personal also renames notification channel "CHANNEL_20".
        type("Family");
        assertEquals("Family", summary(names, "Personal"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("Family", notifications.getNotificationChannel("CHANNEL_20").getName());

        tap(names, "Work");
        // An empty name falls back to the default name, and the fallback is stored as well.
        type("");
        assertEquals("Work", summary(names, "Work"));
        assertEquals("Work", stored(R.string.key_categoryName_c2));

        // The other sub-screens title their rows with the names.
        assertEquals("10 minutes", summary(sub(R.string.key_snoozeLength), "Family"));
    }

    @Test
    public void quietTimeSummariesAndPickerStyles() {
        // The end time decides the wording: an end before the start (22:00-6:30) or equal to it
        // (7:30-7:30) reads as next day, and a later end reads as the same day. No category has
        // nothing stored and reads Disabled.
        prefs.edit().putString(app.getString(R.string.key_quietTime_c1), "22:0-6:30")
                .putString(app.getString(R.string.key_quietTime_c2), "8:0-17:45")
                .putString(app.getString(R.string.key_quietTime_c3), "7:30-7:30").apply();
        Activity_Preference_Sub quiet = sub(R.string.key_quietTime);
        DateTimeHelper time = new DateTimeHelper(app);
        assertEquals("Disabled", summary(quiet, "No category"));
        assertEquals(time.formatTimeOf(22, 0) + " ~ next day " + time.formatTimeOf(6, 30), summary(quiet, "Personal"));
        assertEquals(time.formatTimeOf(8, 0) + " ~ " + time.formatTimeOf(17, 45), summary(quiet, "Work"));
        assertEquals(time.formatTimeOf(7, 30) + " ~ next day " + time.formatTimeOf(7, 30), summary(quiet, "Health"));
        assertFalse(prefs.contains(app.getString(R.string.key_quietTime_all)));

        Activity_Preference_Sub styles = sub(R.string.key_datetimeStyle);
        // These are the default picker style and week start; picking Sunday stores "1".
        assertEquals("Calendar", summary(styles, "Date picker"));
        assertEquals("Monday", summary(styles, "First day of the week"));
        tap(styles, "First day of the week");
        choose("Sunday");
        assertEquals("Sunday", summary(styles, "First day of the week"));
        assertEquals("1", stored(R.string.key_datePickerWeekStart));
    }
}
