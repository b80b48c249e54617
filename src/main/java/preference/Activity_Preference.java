/*
 * Hosts a preference fragment that loads the settings XML and keeps four list summaries current.
 * It also attaches click handlers that open sub-screens, a permissions screen, info dialogs or the
 * system notification settings. Summaries are refreshed by one handler that runs once at creation
 * and then on every shared-preference change while the fragment is resumed. The theme value read
 * at creation is kept so a later theme change can restart the activity. Back and up both return to
 * Activity_List.
 */
package preference;

import alarm.daily.task.reminder.pro.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import home.Activity_List;
import app.notification.NotificationHelper;
import app.ui.AlertDialogs;
import app.ui.NotificationSettingsActivity;
import app.ui.ThemeHelper;

public class Activity_Preference extends NotificationSettingsActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends here by starting the list screen and finishing this one, so up and back lead
        // to the same place.
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so views inflated afterwards, including after a theme
        // restart, pick up the chosen theme.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Runs on every onCreate, so a recreated activity gets a fresh SettingsFragment placed
        // into content_wrapper, replacing whatever was there.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_wrapper, new Activity_Preference.SettingsFragment())
                .commit();
    }

    /**
     * Listens to its own shared preferences so each stored change refreshes the displayed
     * summaries.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Theme value parsed from the theme list at creation; it stays 0 until onCreatePreferences
         * sets it, and updateThemeSummary skips the restart check while it is 0.
         */
        private int initialTheme;

        private void setupPermissionsPref() {
            // findPreference returns null for a key absent from the XML; each setup method here
            // assumes its key exists.
            final Preference preference = findPreference(getString(R.string.key_appPermissions));
            //noinspection ConstantConditions
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference clickedPreference) {
                    Intent intent = new Intent(preference.getContext(), Activity_Preference_Permissions.class);
                    startActivity(intent);
                    // Returning false leaves the click unconsumed, so the default preference
                    // handling still runs after the activity starts.
                    return false;
                }
            });
        }

        private void setupPlaceholder() {
        }

        private void openSubScreen(final String screen) {
            final Preference preference = findPreference(screen);
            //noinspection ConstantConditions
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference clickedPreference) {
                    Intent intent = new Intent(preference.getContext(), Activity_Preference_Sub.class);
                    // The preference key itself travels under extra bSCREEN, so the same
                    // Activity_Preference_Sub is launched for all five keys with only this extra
                    // differing.
                    intent.putExtra("bSCREEN", screen );
                    startActivity(intent);
                    return false;
                }
            });

        }

        private void setupQuickReminders() {
            final Preference preference = findPreference(getString(R.string.key_quickReminders));

            //noinspection ConstantConditions
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference clickedPreference) {

                    // The title is the quick reminders text followed by the shortcuts text in
                    // parentheses.
                    AlertDialogs.showAlertWithTitle(preference.getContext(), getString(R.string.settings_quck_remind_desc), getString(R.string.quick_reminders)+" ("+getString(R.string.shortcuts)+")");

                    return false;

                }

            });
        }

        private void setupRingtone() {
            final Preference preference = findPreference(getString(R.string.key_ringtone));

            //noinspection ConstantConditions
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference clickedPreference) {

                    try {
                        NotificationManager notificationManager = (NotificationManager) preference.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Only channel CHANNEL_10 is checked; its absence is taken to mean the
                        // channels have not been set up yet.
                        NotificationChannel channel = notificationManager.getNotificationChannel("CHANNEL_10");

                        // Creates the notification channels when they do not exist yet.
                        if (channel == null) {
                            new NotificationHelper(preference.getContext(), getString(R.string.default_catName_na), getString(R.string.default_catName_1), getString(R.string.default_catName_2), getString(R.string.default_catName_3), getString(R.string.default_catName_4));
                        }

                    } catch(Exception e) {
                        // Any failure in the lookup or creation is only logged, so the system
                        // settings screen below still opens.
                        Log.d("dfdf", e.getMessage() + "k");
                    }

                    // Opens the system notification settings for the package named here, in a new
                    // task.
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, "alarm.clock.calendar.reminder.pro");
                    startActivity(intent);
                    return false;

                }

            });
        }

        private void setupWidget() {
            final Preference preference = findPreference(getString(R.string.key_widget));
            //noinspection ConstantConditions
            preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference clickedPreference) {
                    AlertDialogs.showAlertWithTitle(preference.getContext(), getString(R.string.settings_widget_desc), getString(R.string.settings_widget));
                    return false;
                }
            });
        }

        private void updateDeleteConfirmSummary() {
            Preference pref = findPreference(getString(R.string.key_deleteConfirm));

            //noinspection ConstantConditions
            String prefVal = ((ListPreference) pref).getValue();
            // Only the value "1" counts as enabled; any other value, for example "0", shows the
            // disabled summary.
            boolean isEnabled = prefVal.equals("1");

            pref.setSummary(isEnabled ? R.string.enabled : R.string.disabled );
        }

        private void updateShowKeyboardSummary() {
            Preference pref = findPreference(getString(R.string.key_showKeyboard));

            //noinspection ConstantConditions
            String prefVal = ((ListPreference) pref).getValue();
            // The mapping is reversed from the delete confirm summary: value "1" shows disabled,
            // any other value shows enabled.
            boolean isEnabled = prefVal.equals("1");

            pref.setSummary(isEnabled ? R.string.disabled : R.string.enabled);
        }

        private void updateListDisplaySummary() {
            Preference pref = findPreference(getString(R.string.key_listDisplayView));

            //noinspection ConstantConditions
            ListPreference listPref = (ListPreference) pref;
            CharSequence entries[]  = listPref.getEntries();

            String prefVal = listPref.getValue();
            // Precondition: the stored value must be one of the list's entry values, since
            // findIndexOfValue returns -1 otherwise and entries[-1] would throw.
            int selectedIndex = listPref.findIndexOfValue(prefVal);

            pref.setSummary(entries[selectedIndex]);
        }

        private void updateThemeSummary() {
            Preference pref = findPreference(getString(R.string.key_theme));

            //noinspection ConstantConditions
            ListPreference listPref = (ListPreference) pref;
            CharSequence entries[]  = listPref.getEntries();

            String prefVal = listPref.getValue();
            int selectedIndex = listPref.findIndexOfValue(prefVal);

            pref.setSummary(entries[selectedIndex]);

            // Restarts the hosting activity if the theme changed.
            if(initialTheme != 0) {
                // Example: created with theme 2, the user picks value 3, so 2 != 3 and the
                // activity finishes and restarts with its own intent; the restarted fragment then
                // reads 3 as its initialTheme.
                if (initialTheme != Integer.parseInt(listPref.getValue())) {
                    //noinspection ConstantConditions
                    getActivity().finish();
                    // Replaces the exit animation with theme_change so the restart is animated.
                    getActivity().overridePendingTransition(R.anim.theme_change, 0);
                    //noinspection ConstantConditions
                    startActivity(getActivity().getIntent());
                }
            }
        }

        @Override
        public void onResume() {
            // Registration is paired with the unregistration in onPause, so summaries update only
            // while this fragment is resumed.
            super.onResume();
            //noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            //noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            setPreferencesFromResource(R.xml.preferences, rootKey); // Load the Preferences layout.

            // Fills all summaries once at start. The handler ignores both arguments, and
            // initialTheme is still 0 here, so this pass never restarts the activity.
            onSharedPreferenceChanged(null, "");

            // Read after the summary pass so that pass sees 0; the stored value must parse as an
            // int or NumberFormatException stops creation.
            initialTheme = Integer.parseInt( ((ListPreference) findPreference(getString(R.string.key_theme))).getValue() );

            setupPermissionsPref();

            setupWidget();

            setupPlaceholder();

            setupQuickReminders();

            openSubScreen(getString(R.string.key_datetimeStyle));

            openSubScreen(getString(R.string.key_categoryNames));

            openSubScreen(getString(R.string.key_popupNotification));

            openSubScreen(getString(R.string.key_quietTime));

            openSubScreen(getString(R.string.key_snoozeLength));

            setupRingtone();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // All four summaries are recomputed whatever key changed; updateThemeSummary may
            // finish and restart the activity, yet the three updates after it still run in this
            // call.
            updateThemeSummary();
            updateListDisplaySummary();
            updateDeleteConfirmSummary();
            updateShowKeyboardSummary();
        }

    }

}
