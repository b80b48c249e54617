/*
 * Shows one settings sub-screen, picked by the "bSCREEN" intent extra, and hosts the matching
 * preference fragment in the content container with a fitting title and subheader. Each fragment
 * inflates its XML screen and calls its own onSharedPreferenceChanged once to fill row summaries.
 * Between onResume and onPause each fragment also listens for shared-preference changes, and any
 * change re-runs the full refresh for that screen. The snooze-length and popup screens have an
 * "all" row: when it holds a value, that value is copied into every category row and the "all" row
 * is then cleared. Category names entered on one screen feed a NotificationHelper and, read back
 * from default shared preferences, become row titles on the snooze, popup and quiet-time screens.
 */
package preference;

import alarm.daily.task.reminder.pro.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.notification.NotificationHelper;
import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;
import base.ToolbarActivity;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Keeps no settings state of its own; all reading and writing goes through the hosted fragment and
 * the preference framework.
 */
public class Activity_Preference_Sub extends ToolbarActivity {
    /**
     * Key of the requested sub-screen, read from the extras in onCreate and compared against five
     * key string resources.
     */
    private String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the theme is already in place when
        // views are inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar is only present once the toolbar has been installed; the null
        // check guards the Up-arrow setup.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The subheader stays as the layout defines it unless a known screen key matches; with an
        // unmatched key no title, subheader or fragment is set.
        TextView txt_subheader = findViewById(R.id.txt_subheader);
        // The extras must carry "bSCREEN"; its value is tested against each screen key in turn,
        // and at most one branch runs.
        screen = this.getIntent().getExtras().getString("bSCREEN");

        if (screen.equals(getString(R.string.key_snoozeLength))) {
            setTitle(R.string.settings_default_snooze);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_default_snooze_desc);
            // replace puts the fragment in content_wrapper in place of any fragment already there.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_wrapper, new SnoozeLengthFragment()).commit();
        } else if (screen.equals(getString(R.string.key_categoryNames))) {
            setTitle(R.string.settings_category_names);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_category_names_desc);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_wrapper, new CategoryNamesFragment()).commit();
        } else if (screen.equals(getString(R.string.key_popupNotification))) {
            setTitle(R.string.settings_popup);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_popup_desc);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_wrapper, new PopupNotificationFragment()).commit();
        } else if (screen.equals(getString(R.string.key_quietTime))) {
            setTitle(R.string.settings_quiet_hourly_hours);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_quiet_hours_desc);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_wrapper, new QuietTimeFragment()).commit();
        } else if (screen.equals(getString(R.string.key_datetimeStyle))) {
            setTitle(R.string.settings_datetime_pickers);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_datetime_desc);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_wrapper, new DateTimeStyleFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back; returning true reports it handled.
        onBackPressed();
        return true;
    }

    /**
     * Edits snooze minutes for the default row and four category rows, plus an "all" row that sets
     * all five at once.
     */
    public static class SnoozeLengthFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Writes the chosen text back through the preference, which stores it, then sets a plural
         * minutes summary. Example: stored "15m" with defaultValue "" becomes "15" and the summary
         * uses quantity 15; defaultValue "5" replaces the stored value with "5".
         */
        private void updateDurationSummary(String key, String defaultValue) {
            EditTextPreference textPreference = (EditTextPreference) findPreference(key);
            // use the given value, or else the stored value reduced to its digits
            textPreference.setText(defaultValue.isEmpty() ? textPreference.getText().replaceAll("[^0-9]", "") : defaultValue);
            // Empty text, "0" and a digit run too long for an int all end as "0", so the parseInt
            // calls below never throw.
            if (textPreference.getText().isEmpty() | textPreference.getText().equals("0")) {
                textPreference.setText("0");
            }
            try {
                Integer.parseInt(textPreference.getText());
            } catch (NumberFormatException e) {
                textPreference.setText("0");
            }
            // update summary
            textPreference.setSummary(
                    getResources().getQuantityString(
                            R.plurals.duration_minutes, Integer.parseInt(textPreference.getText()), Integer.parseInt(textPreference.getText())
                    )
            );
        }

        /**
         * Reduces the "all" row to digits and clears that row. If any digits remain, it writes
         * them into the default row and the four category rows. Example: "all" = "10" sets all
         * five to "10", each with a summary for quantity 10. Any exception is logged, and rows not
         * yet reached keep their old values.
         */
        private void propagateSnoozeLength() {
            try {
                // noinspection ConstantConditions
                EditTextPreference preference_all = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_all));
                String snoozeLength = preference_all.getText().replaceAll("[^0-9]", "");
                // Cleared before copying because every change event runs this method; a leftover
                // value would be copied again over later per-row edits.
                preference_all.setText("");
                if (!TextUtils.isEmpty(snoozeLength)) {
                    updateDurationSummary(getString(R.string.key_snoozeLength_default), snoozeLength);
                    updateDurationSummary(getString(R.string.key_snoozeLength_c1), snoozeLength);
                    updateDurationSummary(getString(R.string.key_snoozeLength_c2), snoozeLength);
                    updateDurationSummary(getString(R.string.key_snoozeLength_c3), snoozeLength);
                    updateDurationSummary(getString(R.string.key_snoozeLength_c4), snoozeLength);
                }
            } catch (Exception e) {
                // Only the exception message is logged; the screen stays usable.
                Log.d("srsr", e.getMessage());
            }
        }

        @Override
        public void onResume() {
            // This registration is undone in onPause; keep the two paired so the listener is never left
            // registered.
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
            // Inflation must come first, because every findPreference call below and in the
            // refresh depends on it.
            setPreferencesFromResource(R.xml.pref_snooze_length, rootKey);
            // The initial refresh ignores both arguments; it runs before the listener is
            // registered in onResume, so it sanitises stored values without feedback from the
            // listener.
            onSharedPreferenceChanged(null, "");
            // Row titles come from the category-name keys, with the default names when a key is
            // unset.
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());

            // get preferences
            EditTextPreference preference_default = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_default));
            EditTextPreference preference_1 = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_c1));
            EditTextPreference preference_2 = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_c2));
            EditTextPreference preference_3 = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_c3));
            EditTextPreference preference_4 = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_c4));
            // Only setDialogTitle is needed here, so the DialogPreference type is enough.
            DialogPreference preference_all = (EditTextPreference) findPreference(getString(R.string.key_snoozeLength_all));

            // set dialog titles
            String preText = getString(R.string.settings_default_snooze) + " (" + getString(R.string.minutes) + ")";
            preference_default.setDialogTitle(preText);
            preference_1.setDialogTitle(preText);
            preference_2.setDialogTitle(preText);
            preference_3.setDialogTitle(preText);
            preference_4.setDialogTitle(preText);
            // The "all" dialog adds a second line naming all categories, so it can be told apart
            // from the per-row dialogs.
            preference_all.setDialogTitle(preText + "\n- " + getString(R.string.settings_all_categories));

            // set corresponding category names
            preference_default.setTitle(shared.getString(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na)));
            preference_1.setTitle(shared.getString(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1)));
            preference_2.setTitle(shared.getString(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2)));
            preference_3.setTitle(shared.getString(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3)));
            preference_4.setTitle(shared.getString(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4)));
        }

        /**
         * Both arguments are ignored, and every row is refreshed whatever key changed. Rows are
         * cleaned first and propagation runs last, so a value in "all" wins over the per-row
         * values. Because setText stores values, writes made here can fire this listener again
         * while it is registered.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Labels
            updateDurationSummary(getString(R.string.key_snoozeLength_default), "");
            updateDurationSummary(getString(R.string.key_snoozeLength_c1), "");
            updateDurationSummary(getString(R.string.key_snoozeLength_c2), "");
            updateDurationSummary(getString(R.string.key_snoozeLength_c3), "");
            updateDurationSummary(getString(R.string.key_snoozeLength_c4), "");
            propagateSnoozeLength();
        }
    }

    /**
     * Edits the default category name and four category names; each change refreshes all names and
     * passes them to a NotificationHelper.
     */
    public static class CategoryNamesFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * An empty name is replaced by its default, stored, and shown as the summary. A new
         * NotificationHelper is then built from all five current names. Since the refresh calls
         * this five times, five helpers are built per change.
         */
        private void updateCategoryName(String key, String defaultValue) {
            EditTextPreference textPreference = (EditTextPreference) findPreference(key);
            // fall back to the default name if empty
            if (textPreference.getText().isEmpty()) {
                textPreference.setText(defaultValue);
            }
            // update summary
            textPreference.setSummary(textPreference.getText());

            // update notification helper with the category names
            try {
                // get all category names from preferences
                // noinspection ConstantConditions
                EditTextPreference name_na = (EditTextPreference) findPreference(getString(R.string.key_categoryName_default));
                EditTextPreference name_1 = (EditTextPreference) findPreference(getString(R.string.key_categoryName_c1));
                EditTextPreference name_2 = (EditTextPreference) findPreference(getString(R.string.key_categoryName_c2));
                EditTextPreference name_3 = (EditTextPreference) findPreference(getString(R.string.key_categoryName_c3));
                EditTextPreference name_4 = (EditTextPreference) findPreference(getString(R.string.key_categoryName_c4));

                // The fallback is repeated here because rows later in the refresh order may not
                // have had their defaults written yet. Example: on the first call, an empty c1
                // name still reaches the helper as the c1 default name.
                String catNa = name_na.getText().isEmpty() ? getString(R.string.default_catName_na) : name_na.getText();
                String cat1 = name_1.getText().isEmpty() ? getString(R.string.default_catName_1) : name_1.getText();
                String cat2 = name_2.getText().isEmpty() ? getString(R.string.default_catName_2) : name_2.getText();
                String cat3 = name_3.getText().isEmpty() ? getString(R.string.default_catName_3) : name_3.getText();
                String cat4 = name_4.getText().isEmpty() ? getString(R.string.default_catName_4) : name_4.getText();

                // The instance is not kept, so only the work its constructor does has any effect.
                new NotificationHelper(textPreference.getContext(), catNa, cat1, cat2, cat3, cat4);
            } catch (Exception e) {
                // A failure here is only logged; the summary for this row has already been set.
                Log.d("rarara", e.getMessage() + "g");
            }
        }

        @Override
        public void onResume() {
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
            setPreferencesFromResource(R.xml.pref_category_names, rootKey);
            // Fills empty names with defaults and sets summaries before the screen is shown.
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Labels
            updateCategoryName(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na));
            updateCategoryName(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1));
            updateCategoryName(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2));
            updateCategoryName(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3));
            updateCategoryName(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4));
        }
    }

    /**
     * Chooses a popup setting for the default row, four category rows and an SR row, plus an "all"
     * row that sets all six.
     */
    public static class PopupNotificationFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * A non-empty newValue is written before the summary is taken; an empty one leaves the
         * stored choice as it is.
         */
        private void updatePopupSummary(String key, String newValue) {
            // The summary is the display entry at the index of the current value within the entry
            // values. Example: a value that is the third entry value shows entries[2].
            ListPreference listPreference = (ListPreference) findPreference(key);
            CharSequence[] entries = listPreference.getEntries();
            if (!newValue.isEmpty()) {
                listPreference.setValue(newValue);
            }
            listPreference.setSummary(entries[listPreference.findIndexOfValue(listPreference.getValue())]);
        }

        /**
         * Copies a non-empty "all" value into all six rows and then resets "all" to "". When "all"
         * is empty, nothing changes.
         */
        private void propagatePopupSetting() {
            // noinspection ConstantConditions
            ListPreference preference_all = (ListPreference) findPreference(getString(R.string.key_popupNotification_all));
            String popupSetting = preference_all.getValue();
            if (!popupSetting.isEmpty()) {
                updatePopupSummary(getString(R.string.key_popupNotification_default), popupSetting);
                updatePopupSummary(getString(R.string.key_popupNotification_c1), popupSetting);
                updatePopupSummary(getString(R.string.key_popupNotification_c2), popupSetting);
                updatePopupSummary(getString(R.string.key_popupNotification_c3), popupSetting);
                updatePopupSummary(getString(R.string.key_popupNotification_c4), popupSetting);
                updatePopupSummary(getString(R.string.key_popupNotification_SR), popupSetting);
                // Reset after copying so that later change events, which all call this method, do
                // not copy it again over per-row choices.
                preference_all.setValue("");
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            //noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_notifi_popup, rootKey);
            // The first refresh runs before the listener is registered, so it only sets summaries.
            onSharedPreferenceChanged(null, "");

            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());
            ListPreference preference_na = (ListPreference) findPreference(getString(R.string.key_popupNotification_default));
            ListPreference preference_1 = (ListPreference) findPreference(getString(R.string.key_popupNotification_c1));
            ListPreference preference_2 = (ListPreference) findPreference(getString(R.string.key_popupNotification_c2));
            ListPreference preference_3 = (ListPreference) findPreference(getString(R.string.key_popupNotification_c3));
            ListPreference preference_4 = (ListPreference) findPreference(getString(R.string.key_popupNotification_c4));
            ListPreference preference_all = (ListPreference) findPreference(getString(R.string.key_popupNotification_all));
            // Names all categories in the "all" dialog title so it is distinct from the per-row
            // dialogs.
            preference_all.setDialogTitle(getString(R.string.settings_popup) + " - " + getString(R.string.settings_all_categories));

            // Only the five category rows are retitled with stored names; the SR row and the "all"
            // row keep their titles from the XML.
            preference_na.setTitle(shared.getString(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na)));
            preference_1.setTitle(shared.getString(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1)));
            preference_2.setTitle(shared.getString(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2)));
            preference_3.setTitle(shared.getString(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3)));
            preference_4.setTitle(shared.getString(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4)));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Labels
            updatePopupSummary(getString(R.string.key_popupNotification_default), "");
            updatePopupSummary(getString(R.string.key_popupNotification_c1), "");
            updatePopupSummary(getString(R.string.key_popupNotification_c2), "");
            updatePopupSummary(getString(R.string.key_popupNotification_c3), "");
            updatePopupSummary(getString(R.string.key_popupNotification_c4), "");
            updatePopupSummary(getString(R.string.key_popupNotification_SR), "");
            propagatePopupSetting();
        }
    }

    /**
     * Shows a quiet-hours range per category; tapping a row opens Activity_QuietTime for that
     * row's key.
     */
    public static class QuietTimeFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Reads the range stored under the key as "HH:MM-HH:MM", or "-" when disabled, and builds
         * a readable summary. Example: "22:00-07:30" has end hour 7 < 22, so it reads start + " ~
         * " + next-day label + end. "09:00-09:00" also counts as the next day. "08:00-17:00" has
         * no label.
         */
        private void updateTimeSummary(String key) {
            Preference preference = findPreference(key);
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(preference.getContext());
            // A missing value defaults to "-", so an unset range shows as disabled.
            String quietTimeRange = shared.getString(key, "-");

            // update summary with readable hour format
            if (quietTimeRange.equals("-")) {
                preference.setSummary(R.string.disabled);
            } else {
                DateTimeHelper dateTimeHelper = new DateTimeHelper(preference.getContext());
                // Splitting on "-" and then on ":" gives the hour and minute fields; the stored
                // text has to match that shape.
                String start = quietTimeRange.split("-")[0];
                String end = quietTimeRange.split("-")[1];
                int startHour = Integer.parseInt(start.split(":")[0]);
                int startMin = Integer.parseInt(start.split(":")[1]);
                int endHour = Integer.parseInt(end.split(":")[0]);
                int endMin = Integer.parseInt(end.split(":")[1]);

                // The separator goes between the two formatted times; the next-day label, when
                // needed, is appended after it.
                StringBuilder summary = new StringBuilder(" ~ ");
                // an end that is not after the start falls on the next day
                if (endHour < startHour) {
                    summary.append(getString(R.string.next_day)).append(" ");
                } else if (endHour == startHour && endMin <= startMin) {
                    summary.append(getString(R.string.next_day)).append(" ");
                }

                preference.setSummary(
                        dateTimeHelper.formatTimeOf(startHour, startMin)
                                + summary
                                + dateTimeHelper.formatTimeOf(endHour, endMin)
                );
            }
        }

        /**
         * Attaches a click handler that starts Activity_QuietTime. The row key and a default of
         * "-" are passed as extras.
         */
        private void setupTimeRangeClick(String key) {
            Preference pref = findPreference(key);
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(pref.getContext(), Activity_QuietTime.class);
                    intent.putExtra("bSCREEN", key);
                    intent.putExtra("bDEFAULT_VAL", "-");
                    startActivity(intent);
                    // Returning false leaves the click unmarked as handled.
                    return false;
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_quiet_time, rootKey);
            onSharedPreferenceChanged(null, "");
            // All six rows, including "all", get the click handler; only the five category rows
            // get summaries and stored-name titles.
            setupTimeRangeClick(getString(R.string.key_quietTime_default));
            setupTimeRangeClick(getString(R.string.key_quietTime_c1));
            setupTimeRangeClick(getString(R.string.key_quietTime_c2));
            setupTimeRangeClick(getString(R.string.key_quietTime_c3));
            setupTimeRangeClick(getString(R.string.key_quietTime_c4));
            setupTimeRangeClick(getString(R.string.key_quietTime_all));

            // Row titles come from the category-name keys, with default names as fallback.
            SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());
            Preference preference_na = findPreference(getString(R.string.key_quietTime_default));
            Preference preference_1 = findPreference(getString(R.string.key_quietTime_c1));
            Preference preference_2 = findPreference(getString(R.string.key_quietTime_c2));
            Preference preference_3 = findPreference(getString(R.string.key_quietTime_c3));
            Preference preference_4 = findPreference(getString(R.string.key_quietTime_c4));

            preference_na.setTitle(shared.getString(getString(R.string.key_categoryName_default), getString(R.string.default_catName_na)));
            preference_1.setTitle(shared.getString(getString(R.string.key_categoryName_c1), getString(R.string.default_catName_1)));
            preference_2.setTitle(shared.getString(getString(R.string.key_categoryName_c2), getString(R.string.default_catName_2)));
            preference_3.setTitle(shared.getString(getString(R.string.key_categoryName_c3), getString(R.string.default_catName_3)));
            preference_4.setTitle(shared.getString(getString(R.string.key_categoryName_c4), getString(R.string.default_catName_4)));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Refreshes the five category rows whatever key changed; the "all" row is left out.
            updateTimeSummary(getString(R.string.key_quietTime_default));
            updateTimeSummary(getString(R.string.key_quietTime_c1));
            updateTimeSummary(getString(R.string.key_quietTime_c2));
            updateTimeSummary(getString(R.string.key_quietTime_c3));
            updateTimeSummary(getString(R.string.key_quietTime_c4));

        }
    }

    /**
     * Shows the date-picker mode, time-picker mode and week-start choices, each summarised by its
     * display entry.
     */
    public static class DateTimeStyleFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Same lookup as the popup screen, but it never writes a value; it only reflects the
         * stored choice.
         */
        private void updatePickerSummary(String key) {
            ListPreference listPreference = (ListPreference) findPreference(key);
            CharSequence[] entries = listPreference.getEntries();
            listPreference.setSummary(entries[listPreference.findIndexOfValue(listPreference.getValue())]);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // noinspection ConstantConditions
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.pref_date_time_style, rootKey);
            // add localized day of week
            Locale showingLocale = Locale.forLanguageTag(getString(R.string.showing_language));
            ListPreference weekStart = (ListPreference) findPreference(getString(R.string.key_datePickerWeekStart));
            CharSequence sunday = DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, showingLocale);
            CharSequence monday = DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, showingLocale);
            // Runtime entries replace the XML list for this row: two choices, Sunday and Monday,
            // in full form.
            weekStart.setEntries(new CharSequence[]{sunday, monday});
            // Entry values "1" and "2" are paired by position with the Sunday and Monday names.
            weekStart.setEntryValues(new CharSequence[]{"1", "2"});
            // Runs after the entries are replaced, because the week-start summary looks up its
            // display name in them by value.
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            updatePickerSummary(getString(R.string.key_datePickerMode));
            updatePickerSummary(getString(R.string.key_timePickerMode));
            updatePickerSummary(getString(R.string.key_datePickerWeekStart));
        }
    }
}
