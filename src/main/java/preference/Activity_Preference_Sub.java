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
import androidx.preference.d_2;
import androidx.preference.g_2;

import app.notification.NotificationHelper;
import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;
import base.ToolbarActivity;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.Locale;

/**
 * Hosts one of five settings screens, chosen by the "bSCREEN" extra matched against the screen key
 * strings. A value that matches none of them leaves content_wrapper empty under an untitled
 * toolbar.
 */
public class Activity_Preference_Sub extends ToolbarActivity {
    private String screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the layout is inflated after it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        O(toolbar);
        if (G() != null) {
            G().s(true);
        }

        TextView txt_subheader = findViewById(R.id.txt_subheader);
        // The launching intent must carry extras with a "bSCREEN" string, because screen is
        // dereferenced right below.
        screen = this.getIntent().getExtras().getString("bSCREEN");

        if (screen.equals(getString(R.string.key_snoozeLength))) {
            setTitle(R.string.settings_default_snooze);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_default_snooze_desc);
            x().l().b(R.id.content_wrapper, new SnoozeLengthFragment()).h();
        } else if (screen.equals(getString(R.string.key_categoryNames))) {
            setTitle(R.string.settings_category_names);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_category_names_desc);
            x().l().b(R.id.content_wrapper, new CategoryNamesFragment()).h();
        } else if (screen.equals(getString(R.string.key_popupNotification))) {
            setTitle(R.string.settings_popup);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_popup_desc);
            x().l().b(R.id.content_wrapper, new PopupNotificationFragment()).h();
        } else if (screen.equals(getString(R.string.key_quietTime))) {
            setTitle(R.string.settings_quiet_hourly_hours);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_quiet_hours_desc);
            x().l().b(R.id.content_wrapper, new QuietTimeFragment()).h();
        } else if (screen.equals(getString(R.string.key_datetimeStyle))) {
            setTitle(R.string.settings_datetime_pickers);
            txt_subheader.setVisibility(View.VISIBLE);
            txt_subheader.setText(R.string.settings_datetime_desc);
            x().l().b(R.id.content_wrapper, new DateTimeStyleFragment()).h();
        }
    }

    @Override
    public boolean M() {
        onBackPressed();
        return true;
    }

    /**
     * Snooze length per category, plus an "all" entry whose digits are copied into the five
     * category entries.
     */
    public static class SnoozeLengthFragment extends d_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * An empty defaultValue keeps the stored text with its non-digits stripped, so "15min"
         * becomes "15". Any other value is written as given.
         */
        private void updateDurationSummary(String key, String defaultValue) {
            EditTextPreference textPreference = (EditTextPreference) g(key);
            // use the given value, or else the stored value reduced to its digits
            textPreference.L0(defaultValue.isEmpty() ? textPreference.K0().replaceAll("[^0-9]", "") : defaultValue);
            // Empty text and "0" both end as "0", so the parseInt calls below never see an empty
            // string. A digit run too long for an int still makes parseInt throw
            // NumberFormatException. Only the calls made from propagateSnoozeLength sit inside a
            // catch.
            if (textPreference.K0().isEmpty() | textPreference.K0().equals("0")) {
                textPreference.L0("0");
            }
            // update summary
            textPreference.t0(
                    O().getQuantityString(
                            R.plurals.duration_minutes, Integer.parseInt(textPreference.K0()), Integer.parseInt(textPreference.K0())
                    )
            );
        }

        /**
         * Copies the digits of the "all" entry into the default entry and the four category
         * entries, then leaves "all" empty.
         */
        private void propagateSnoozeLength() {
            try {
                // noinspection ConstantConditions
                EditTextPreference preference_all = (EditTextPreference) g(U(R.string.key_snoozeLength_all));
                String snoozeLength = preference_all.K0().replaceAll("[^0-9]", "");
                // The "all" entry is emptied before the category entries are written. If those
                // writes re-enter this method through the change listener, the nested call finds
                // it empty and stops at the check below.
                preference_all.L0("");
                // An "all" value with no digits, such as "abc", propagates nothing but is still
                // cleared.
                if (!TextUtils.isEmpty(snoozeLength)) {
                    updateDurationSummary(U(R.string.key_snoozeLength_default), snoozeLength);
                    updateDurationSummary(U(R.string.key_snoozeLength_c1), snoozeLength);
                    updateDurationSummary(U(R.string.key_snoozeLength_c2), snoozeLength);
                    updateDurationSummary(U(R.string.key_snoozeLength_c3), snoozeLength);
                    updateDurationSummary(U(R.string.key_snoozeLength_c4), snoozeLength);
                }
            } catch (Exception e) {
                Log.d("srsr", e.getMessage());
            }
        }

        @Override
        public void Q0() {
            // This registration is undone in R0; keep the two paired so the listener is never left
            // registered.
            super.Q0();
            //noinspection ConstantConditions
            T1().y().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void R0() {
            super.R0();
            //noinspection ConstantConditions
            T1().y().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void X1(Bundle b, String p) {
            f2(R.xml.pref_snooze_length, p);
            // The listener reads neither argument, so passing null and "" just refreshes every
            // summary once after the screen is loaded.
            onSharedPreferenceChanged(null, "");
            SharedPreferences shared = g_2.b(u());

            // get preferences
            EditTextPreference preference_default = (EditTextPreference) g(U(R.string.key_snoozeLength_default));
            EditTextPreference preference_1 = (EditTextPreference) g(U(R.string.key_snoozeLength_c1));
            EditTextPreference preference_2 = (EditTextPreference) g(U(R.string.key_snoozeLength_c2));
            EditTextPreference preference_3 = (EditTextPreference) g(U(R.string.key_snoozeLength_c3));
            EditTextPreference preference_4 = (EditTextPreference) g(U(R.string.key_snoozeLength_c4));
            DialogPreference preference_all = (EditTextPreference) g(U(R.string.key_snoozeLength_all));

            // set dialog titles
            String preText = U(R.string.settings_default_snooze) + " (" + U(R.string.minutes) + ")";
            preference_default.I0(preText);
            preference_1.I0(preText);
            preference_2.I0(preText);
            preference_3.I0(preText);
            preference_4.I0(preText);
            // The "all" dialog title adds a second line naming all categories.
            preference_all.I0(preText + "\n- " + U(R.string.settings_all_categories));

            // set corresponding category names
            preference_default.w0(shared.getString(U(R.string.key_categoryName_default), U(R.string.default_catName_na)));
            preference_1.w0(shared.getString(U(R.string.key_categoryName_c1), U(R.string.default_catName_1)));
            preference_2.w0(shared.getString(U(R.string.key_categoryName_c2), U(R.string.default_catName_2)));
            preference_3.w0(shared.getString(U(R.string.key_categoryName_c3), U(R.string.default_catName_3)));
            preference_4.w0(shared.getString(U(R.string.key_categoryName_c4), U(R.string.default_catName_4)));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Labels
            updateDurationSummary(U(R.string.key_snoozeLength_default), "");
            updateDurationSummary(U(R.string.key_snoozeLength_c1), "");
            updateDurationSummary(U(R.string.key_snoozeLength_c2), "");
            updateDurationSummary(U(R.string.key_snoozeLength_c3), "");
            updateDurationSummary(U(R.string.key_snoozeLength_c4), "");
            propagateSnoozeLength();
        }
    }

    /**
     * Category names; an emptied name reverts to its built-in default.
     */
    public static class CategoryNamesFragment extends d_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Called once per category on every change, so the NotificationHelper below is built five
         * times per change.
         */
        private void updateCategoryName(String key, String defaultValue) {
            EditTextPreference textPreference = (EditTextPreference) g(key);
            // fall back to the default name if empty
            if (textPreference.K0().isEmpty()) {
                textPreference.L0(defaultValue);
            }
            // update summary
            textPreference.t0(textPreference.K0());

            // update notification helper with the category names
            try {
                // get all category names from preferences
                // noinspection ConstantConditions
                EditTextPreference name_na = (EditTextPreference) g(U(R.string.key_categoryName_default));
                EditTextPreference name_1 = (EditTextPreference) g(U(R.string.key_categoryName_c1));
                EditTextPreference name_2 = (EditTextPreference) g(U(R.string.key_categoryName_c2));
                EditTextPreference name_3 = (EditTextPreference) g(U(R.string.key_categoryName_c3));
                EditTextPreference name_4 = (EditTextPreference) g(U(R.string.key_categoryName_c4));

                // The fallback is applied again here because, on the first calls, the later
                // categories have not yet been through updateCategoryName.
                String catNa = name_na.K0().isEmpty() ? U(R.string.default_catName_na) : name_na.K0();
                String cat1 = name_1.K0().isEmpty() ? U(R.string.default_catName_1) : name_1.K0();
                String cat2 = name_2.K0().isEmpty() ? U(R.string.default_catName_2) : name_2.K0();
                String cat3 = name_3.K0().isEmpty() ? U(R.string.default_catName_3) : name_3.K0();
                String cat4 = name_4.K0().isEmpty() ? U(R.string.default_catName_4) : name_4.K0();

                new NotificationHelper(textPreference.i(), catNa, cat1, cat2, cat3, cat4);
            } catch (Exception e) {
                Log.d("rarara", e.getMessage() + "g");
            }
        }

        @Override
        public void Q0() {
            super.Q0();
            //noinspection ConstantConditions
            T1().y().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void R0() {
            super.R0();
            //noinspection ConstantConditions
            T1().y().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void X1(Bundle b, String p) {
            f2(R.xml.pref_category_names, p);
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Labels
            updateCategoryName(U(R.string.key_categoryName_default), U(R.string.default_catName_na));
            updateCategoryName(U(R.string.key_categoryName_c1), U(R.string.default_catName_1));
            updateCategoryName(U(R.string.key_categoryName_c2), U(R.string.default_catName_2));
            updateCategoryName(U(R.string.key_categoryName_c3), U(R.string.default_catName_3));
            updateCategoryName(U(R.string.key_categoryName_c4), U(R.string.default_catName_4));
        }
    }

    public static class PopupNotificationFragment extends d_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * A non-empty tempVal is written before the summary is taken; an empty one leaves the
         * stored choice as it is.
         */
        private void updatePopupSummary(String key, String tempVal) {
            ListPreference listPreference = (ListPreference) g(key);
            CharSequence[] entries = listPreference.K0();
            if (!tempVal.isEmpty()) {
                listPreference.R0(tempVal);
            }
            // The summary shows the entry text at the position of the current value, not the raw
            // value.
            listPreference.t0(entries[listPreference.J0(listPreference.N0())]);
        }

        /**
         * Writes the "all" choice to six entries, including the SR entry, then clears "all". An
         * empty "all" value means nothing to propagate.
         */
        private void propagatePopupSetting() {
            // noinspection ConstantConditions
            ListPreference preference_all = (ListPreference) g(U(R.string.key_popupNotification_all));
            String popupSetting = preference_all.N0();
            if (!popupSetting.isEmpty()) {
                updatePopupSummary(U(R.string.key_popupNotification_default), popupSetting);
                updatePopupSummary(U(R.string.key_popupNotification_c1), popupSetting);
                updatePopupSummary(U(R.string.key_popupNotification_c2), popupSetting);
                updatePopupSummary(U(R.string.key_popupNotification_c3), popupSetting);
                updatePopupSummary(U(R.string.key_popupNotification_c4), popupSetting);
                updatePopupSummary(U(R.string.key_popupNotification_SR), popupSetting);
                preference_all.R0("");
            }
        }

        @Override
        public void Q0() {
            super.Q0();
            //noinspection ConstantConditions
            T1().y().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void R0() {
            super.R0();
            // noinspection ConstantConditions
            T1().y().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void X1(Bundle b, String p) {
            f2(R.xml.pref_notifi_popup, p);
            onSharedPreferenceChanged(null, "");

            SharedPreferences shared = g_2.b(u());
            ListPreference preference_na = (ListPreference) g(U(R.string.key_popupNotification_default));
            ListPreference preference_1 = (ListPreference) g(U(R.string.key_popupNotification_c1));
            ListPreference preference_2 = (ListPreference) g(U(R.string.key_popupNotification_c2));
            ListPreference preference_3 = (ListPreference) g(U(R.string.key_popupNotification_c3));
            ListPreference preference_4 = (ListPreference) g(U(R.string.key_popupNotification_c4));
            ListPreference preference_all = (ListPreference) g(U(R.string.key_popupNotification_all));
            preference_all.I0(U(R.string.settings_popup) + " - " + U(R.string.settings_all_categories));

            preference_na.w0(shared.getString(U(R.string.key_categoryName_default), U(R.string.default_catName_na)));
            preference_1.w0(shared.getString(U(R.string.key_categoryName_c1), U(R.string.default_catName_1)));
            preference_2.w0(shared.getString(U(R.string.key_categoryName_c2), U(R.string.default_catName_2)));
            preference_3.w0(shared.getString(U(R.string.key_categoryName_c3), U(R.string.default_catName_3)));
            preference_4.w0(shared.getString(U(R.string.key_categoryName_c4), U(R.string.default_catName_4)));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Labels
            updatePopupSummary(U(R.string.key_popupNotification_default), "");
            updatePopupSummary(U(R.string.key_popupNotification_c1), "");
            updatePopupSummary(U(R.string.key_popupNotification_c2), "");
            updatePopupSummary(U(R.string.key_popupNotification_c3), "");
            updatePopupSummary(U(R.string.key_popupNotification_c4), "");
            updatePopupSummary(U(R.string.key_popupNotification_SR), "");
            propagatePopupSetting();
        }
    }

    public static class QuietTimeFragment extends d_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * The stored value is "start-end", each part "hour:minute"; "-", which is also the
         * fallback for a missing key, means disabled.
         */
        private void updateTimeSummary(String key) {
            Preference preference = g(key);
            SharedPreferences shared = g_2.b(preference.i());
            String qt_saved = shared.getString(key, "-");

            // update summary with readable hour format
            if (qt_saved.equals("-")) {
                preference.s0(R.string.disabled);
            } else {
                DateTimeHelper dateTimeHelper = new DateTimeHelper(preference.i());
                String start = qt_saved.split("-")[0];
                String end = qt_saved.split("-")[1];
                int startHour = Integer.parseInt(start.split(":")[0]);
                int startMin = Integer.parseInt(start.split(":")[1]);
                int endHour = Integer.parseInt(end.split(":")[0]);
                int endMin = Integer.parseInt(end.split(":")[1]);

                // For "22:00-06:30" the summary reads start, " ~ ", the next-day label, then end.
                StringBuilder summary = new StringBuilder(" ~ ");
                // an end that is not after the start falls on the next day
                if (endHour < startHour) {
                    summary.append(U(R.string.next_day)).append(" ");
                } else if (endHour == startHour && endMin <= startMin) {
                    summary.append(U(R.string.next_day)).append(" ");
                }

                preference.t0(
                        dateTimeHelper.formatTimeOf(startHour, startMin)
                                + summary
                                + dateTimeHelper.formatTimeOf(endHour, endMin)
                );
            }
        }

        /**
         * Opens Activity_QuietTime for this key, passing "-" as the default value, the same marker
         * that means disabled.
         */
        private void setupTimeRangeClick(String key) {
            Preference pref = g(key);
            pref.q0(new Preference.e_2() {
                @Override
                public boolean a(Preference preference) {
                    Intent intent = new Intent(pref.i(), Activity_QuietTime.class);
                    intent.putExtra("bSCREEN", key);
                    intent.putExtra("bDEFAULT_VAL", "-");
                    N1(intent);
                    return false;
                }
            });
        }

        @Override
        public void Q0() {
            super.Q0();
            T1().y().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void R0() {
            super.R0();
            // noinspection ConstantConditions
            T1().y().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void X1(Bundle b, String p) {
            f2(R.xml.pref_quiet_time, p);
            onSharedPreferenceChanged(null, "");
            setupTimeRangeClick(U(R.string.key_quietTime_default));
            setupTimeRangeClick(U(R.string.key_quietTime_c1));
            setupTimeRangeClick(U(R.string.key_quietTime_c2));
            setupTimeRangeClick(U(R.string.key_quietTime_c3));
            setupTimeRangeClick(U(R.string.key_quietTime_c4));
            // The "all" entry gets a click action but no summary or category title, unlike the
            // five entries.
            setupTimeRangeClick(U(R.string.key_quietTime_all));

            SharedPreferences shared = g_2.b(u());
            Preference preference_na = g(U(R.string.key_quietTime_default));
            Preference preference_1 = g(U(R.string.key_quietTime_c1));
            Preference preference_2 = g(U(R.string.key_quietTime_c2));
            Preference preference_3 = g(U(R.string.key_quietTime_c3));
            Preference preference_4 = g(U(R.string.key_quietTime_c4));

            preference_na.w0(shared.getString(U(R.string.key_categoryName_default), U(R.string.default_catName_na)));
            preference_1.w0(shared.getString(U(R.string.key_categoryName_c1), U(R.string.default_catName_1)));
            preference_2.w0(shared.getString(U(R.string.key_categoryName_c2), U(R.string.default_catName_2)));
            preference_3.w0(shared.getString(U(R.string.key_categoryName_c3), U(R.string.default_catName_3)));
            preference_4.w0(shared.getString(U(R.string.key_categoryName_c4), U(R.string.default_catName_4)));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            // Only the five category entries get summaries; the "all" entry is not refreshed.
            updateTimeSummary(U(R.string.key_quietTime_default));
            updateTimeSummary(U(R.string.key_quietTime_c1));
            updateTimeSummary(U(R.string.key_quietTime_c2));
            updateTimeSummary(U(R.string.key_quietTime_c3));
            updateTimeSummary(U(R.string.key_quietTime_c4));

        }
    }

    public static class DateTimeStyleFragment extends d_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
        private void updatePickerSummary(String key) {
            ListPreference listPreference = (ListPreference) g(key);
            CharSequence[] entries = listPreference.K0();
            listPreference.t0(entries[listPreference.J0(listPreference.N0())]);
        }

        @Override
        public void Q0() {
            super.Q0();
            T1().y().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void R0() {
            super.R0();
            // noinspection ConstantConditions
            T1().y().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void X1(Bundle b, String p) {
            f2(R.xml.pref_date_time_style, p);
            // add localized day of week
            Locale showingLocale = Locale.forLanguageTag(U(R.string.showing_language));
            // The week-start choices are built here from showing_language, so the day names follow
            // that locale.
            ListPreference weekStart = (ListPreference) g(U(R.string.key_datePickerWeekStart));
            CharSequence sunday = DayOfWeek.SUNDAY.getDisplayName(TextStyle.FULL, showingLocale);
            CharSequence monday = DayOfWeek.MONDAY.getDisplayName(TextStyle.FULL, showingLocale);
            weekStart.P0(new CharSequence[]{sunday, monday});
            // The values pair with the entries above by position: Sunday with "1", Monday with
            // "2". Keep both arrays in the same order.
            weekStart.Q0(new CharSequence[]{"1", "2"});
            // This must run after both arrays are set, since updatePickerSummary indexes into this
            // list's entries.
            onSharedPreferenceChanged(null, "");
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
            updatePickerSummary(U(R.string.key_datePickerMode));
            updatePickerSummary(U(R.string.key_timePickerMode));
            updatePickerSummary(U(R.string.key_datePickerWeekStart));
        }
    }
}
