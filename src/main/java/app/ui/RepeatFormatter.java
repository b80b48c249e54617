package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns an interval and a rule code into display text. initialize must run before formatRepeat,
 * because it sets the context, the locale and the unit maps.
 */
public class RepeatFormatter
{
    private Context context;
    Map singularUnits;
    Map pluralUnits;
    /**
     * This is static, so the last initialize call sets the locale for every instance.
     */
    public static Locale locale;
    
    public RepeatFormatter() {
        this.singularUnits = new HashMap();
        this.pluralUnits = new HashMap();
    }
    
    // Abbreviated day name used when four or more days are listed
    private String getTwoLetterDayName(final int value) {
        // For "de", "es" and "fr", the first two letters of the full name get a dot, so "Montag"
        // gives "Mo.". "ko" and "ja" use the short name. Other languages take just two letters.
        // value must be 1 to 7: outside that range the name is "" and substring(0, 2) throws.
        if (this.context.getString(R.string.showing_language).equals("de") || this.context.getString(R.string.showing_language).equals("es") || this.context.getString(R.string.showing_language).equals("fr")) {
            return this.getFullDayName(value).substring(0, 2) + ".";
        }
        if (this.context.getString(R.string.showing_language).equals("ko") || this.context.getString(R.string.showing_language).equals("ja")) {
            return this.getShortDayName(value);
        }
        return this.getFullDayName(value).substring(0, 2);
    }
    
    // Day numbers run from 1 (Sunday) to 7 (Saturday)
    private String getShortDayName(final int n) {
        // Any other number returns an empty string instead of throwing.
        DayOfWeek week;
        switch (n) {
            case 1: {
                week = DayOfWeek.SUNDAY;
                break;
            }
            case 2: {
                week = DayOfWeek.MONDAY;
                break;
            }
            case 3: {
                week = DayOfWeek.TUESDAY;
                break;
            }
            case 4: {
                week = DayOfWeek.WEDNESDAY;
                break;
            }
            case 5: {
                week = DayOfWeek.THURSDAY;
                break;
            }
            case 6: {
                week = DayOfWeek.FRIDAY;
                break;
            }
            case 7: {
                week = DayOfWeek.SATURDAY;
                break;
            }
            default:
                return "";
        }
        // Depends on the static locale set in initialize.
        return week.getDisplayName(TextStyle.SHORT, RepeatFormatter.locale);
    }
    
    /**
     * Uses the same 1 (Sunday) to 7 (Saturday) mapping as getShortDayName but gives the full name.
     * Other numbers give "".
     */
    private String getFullDayName(final int n) {
        DayOfWeek week;
        switch (n) {
            case 1: {
                week = DayOfWeek.SUNDAY;
                break;
            }
            case 2: {
                week = DayOfWeek.MONDAY;
                break;
            }
            case 3: {
                week = DayOfWeek.TUESDAY;
                break;
            }
            case 4: {
                week = DayOfWeek.WEDNESDAY;
                break;
            }
            case 5: {
                week = DayOfWeek.THURSDAY;
                break;
            }
            case 6: {
                week = DayOfWeek.FRIDAY;
                break;
            }
            case 7: {
                week = DayOfWeek.SATURDAY;
                break;
            }
            default:
                return "";
        }
        return week.getDisplayName(TextStyle.FULL, RepeatFormatter.locale);
    }
    
    public void initialize(final Context context) {
        this.context = context;
        // Day names follow the showing_language string, not the device locale.
        RepeatFormatter.locale = Locale.forLanguageTag(context.getString(R.string.showing_language));
        // The keys are the unit codes that formatRepeat looks up. A code missing here makes the
        // lookup null, and toString then throws.
        this.singularUnits.put("H", this.context.getString(R.string.hour));
        this.singularUnits.put("D", this.context.getString(R.string.day));
        this.singularUnits.put("W", this.context.getString(R.string.week));
        this.singularUnits.put("M", this.context.getString(R.string.month));
        this.singularUnits.put("Y", this.context.getString(R.string.year));
        this.pluralUnits.put("H", this.context.getString(R.string.hours));
        this.pluralUnits.put("D", this.context.getString(R.string.days));
        this.pluralUnits.put("W", this.context.getString(R.string.weeks));
        this.pluralUnits.put("M", this.context.getString(R.string.months));
        this.pluralUnits.put("Y", this.context.getString(R.string.years));
    }
    
    // Describes a repeat rule: "NA", a unit ("H", "D", "W", "M", "Y"),
    // "H-<days>" for hourly on given weekdays, "WD-<days>" for weekdays or "Nth-<day>"
    public String formatRepeat(final int i, final String str) {
        // i is the interval for unit rules and the occurrence for "Nth". str must not be null. The
        // checks run in order, so "H-" is tested before "WD" and "Nth".
        String string = "";
        if (str.equals("NA")) {
            return this.context.getString(R.string.repeat_none);
        }
        if (str.contains("H-")) {
            // Takes the text after the first dash, so "H-135" gives "135". Without a dash, index 1
            // throws.
            final String str2 = str.split("-")[1];
            String string2;
            // i above 1 gives "every i hours". An i of 1 or less gives the plain hourly text.
            if (i > 1) {
                string2 = this.context.getString(R.string.repeat_every_xy, i, this.pluralUnits.get("H").toString());
            }
            else {
                string2 = this.context.getString(R.string.repeat_hourly);
            }
            if (str2.length() == 1) {
                // A single digit names one day, shown in full.
                return string2 + " (" + this.getFullDayName(Integer.parseInt(str2)) + ")";
            }
            if (str2.length() == 6) {
                // Six days: show the range that skips the missing day
                for (int j = 1; j < 8; ++j) {
                    // For a missing day j, the range runs from j+1 to j-1 and wraps around the
                    // week. For example, missing 3 gives 4-2, Wed-Mon.
                    if (!str.contains(String.valueOf(j))) {
                        int n;
                        if (j == 1) {
                            n = 7;
                        }
                        else {
                            n = j - 1;
                        }
                        int value;
                        if (j == 7) {
                            value = 1;
                        }
                        else {
                            value = j + 1;
                        }
                        return string2 + " (" + this.getShortDayName(value) + "-" + this.getShortDayName(n) + ")";
                    }
                }
                // Reached only when every digit 1 to 7 appears somewhere in str.
                return string2;
            }
            // Runs of five or four consecutive days, including runs that wrap past Saturday, show
            // as a first-last range. For example, "12345" is Sun-Thu. These are exact string
            // matches, so the digits must be in ascending order.
            if (str2.equals("23456")) {
                return string2 + " (" + this.getShortDayName(2) + "-" + this.getShortDayName(6) + ")";
            }
            if (str2.equals("34567")) {
                return string2 + " (" + this.getShortDayName(3) + "-" + this.getShortDayName(7) + ")";
            }
            if (str2.equals("14567")) {
                return string2 + " (" + this.getShortDayName(4) + "-" + this.getShortDayName(1) + ")";
            }
            if (str2.equals("12567")) {
                return string2 + " (" + this.getShortDayName(5) + "-" + this.getShortDayName(2) + ")";
            }
            if (str2.equals("12367")) {
                return string2 + " (" + this.getShortDayName(6) + "-" + this.getShortDayName(3) + ")";
            }
            if (str2.equals("12347")) {
                return string2 + " (" + this.getShortDayName(7) + "-" + this.getShortDayName(4) + ")";
            }
            if (str2.equals("12345")) {
                return string2 + " (" + this.getShortDayName(1) + "-" + this.getShortDayName(5) + ")";
            }
            if (str2.equals("2345")) {
                return string2 + " (" + this.getShortDayName(2) + "-" + this.getShortDayName(5) + ")";
            }
            if (str2.equals("3456")) {
                return string2 + " (" + this.getShortDayName(3) + "-" + this.getShortDayName(6) + ")";
            }
            if (str2.equals("4567")) {
                return string2 + " (" + this.getShortDayName(4) + "-" + this.getShortDayName(7) + ")";
            }
            if (str2.equals("1567")) {
                return string2 + " (" + this.getShortDayName(5) + "-" + this.getShortDayName(1) + ")";
            }
            if (str2.equals("1267")) {
                return string2 + " (" + this.getShortDayName(6) + "-" + this.getShortDayName(2) + ")";
            }
            if (str2.equals("1237")) {
                return string2 + " (" + this.getShortDayName(7) + "-" + this.getShortDayName(3) + ")";
            }
            if (str2.equals("1234")) {
                return string2 + " (" + this.getShortDayName(1) + "-" + this.getShortDayName(4) + ")";
            }
            final StringBuffer sb = new StringBuffer();
            // Any other set lists each day. Fewer than four days get short names and four or more
            // get the two-letter form.
            if (str2.length() < 4) {
                for (int k = 1; k < 8; ++k) {
                    if (str.contains(String.valueOf(k))) {
                        // string is empty before the first day, so the separator appears only
                        // between names.
                        sb.append(string + this.getShortDayName(k));
                        string = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
            }
            else {
                for (int l = 1; l < 8; ++l) {
                    if (str.contains(String.valueOf(l))) {
                        sb.append(string + this.getTwoLetterDayName(l));
                        string = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
            }
            return string2 + " (" + sb.toString() + ")";
        }
        else {
            // Matched with contains, so any rule holding "WD" lands here once "H-" has failed.
            if (str.contains("WD")) {
                final String str3 = str.split("-")[1];
                final StringBuffer sb2 = new StringBuffer();
                // One day gives "every <full name>".
                if (str3.length() == 1) {
                    sb2.append(this.context.getString(R.string.repeat_every_x, this.getFullDayName(Integer.parseInt(str3))));
                    return sb2.toString();
                }
                // Six days show as every day except the missing one.
                if (str3.length() == 6) {
                    for (int n2 = 1; n2 < 8; ++n2) {
                        if (!str.contains(String.valueOf(n2))) {
                            sb2.append(this.context.getString(R.string.repeat_everyday_except, this.getFullDayName(n2)));
                            return sb2.toString();
                        }
                    }
                    // Reached only when no digit is missing, which leaves the text empty.
                    return sb2.toString();
                }
                // Other counts, including all seven days, list short names after the "every" text.
                sb2.append(this.context.getString(R.string.every));
                string = " ";
                for (int n3 = 1; n3 < 8; ++n3) {
                    if (str.contains(String.valueOf(n3))) {
                        sb2.append(string + this.getShortDayName(n3));
                        string = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
                return sb2.toString();
            }
            else {
                if (str.contains("Nth")) {
                    // The digit after the dash is the weekday. i picks the occurrence, 1 to 4,
                    // with 5 meaning last. Any other i gives "".
                    final int parseInt = Integer.parseInt(str.split("-")[1]);
                    switch (i) {
                        case 1: {
                            return this.context.getString(R.string.repeat_every_1st, this.getFullDayName(parseInt));
                        }
                        case 2: {
                            return this.context.getString(R.string.repeat_every_2nd, this.getFullDayName(parseInt));
                        }
                        case 3: {
                            return this.context.getString(R.string.repeat_every_3rd, this.getFullDayName(parseInt));
                        }
                        case 4: {
                            return this.context.getString(R.string.repeat_every_4th, this.getFullDayName(parseInt));
                        }
                        case 5: {
                            return this.context.getString(R.string.repeat_every_last, this.getFullDayName(parseInt));
                        }
                        default: {
                            return "";
                        }
                    }
                }
                else {
                    // Plain unit codes. With i above 1, an unknown code gives null from the plural
                    // map, and toString throws.
                    if (i > 1) {
                        return this.context.getString(R.string.repeat_every_xy, i, this.pluralUnits.get(str).toString());
                    }
                    // Maps the code to a case number for the switch below. For example, "M" gives
                    // 2, which gives the monthly text. An unknown code gives -1 and an empty
                    // result.
                    int n4 = 0;
                    switch (str) {
                        case "Y": {
                            n4 = 4;
                            break;
                        }
                        case "W": {
                            n4 = 3;
                            break;
                        }
                        case "H": {
                            n4 = 1;
                            break;
                        }
                        case "D": {
                            n4 = 0;
                            break;
                        }
                        case "M": {
                            n4 = 2;
                            break;
                        }
                        default: {
                            n4 = -1;
                            break;
                        }
                    }
                    switch (n4) {
                        case 0: {
                            return this.context.getString(R.string.repeat_daily);
                        }
                        case 1: {
                            return this.context.getString(R.string.repeat_hourly);
                        }
                        case 2: {
                            return this.context.getString(R.string.repeat_monthly);
                        }
                        case 3: {
                            return this.context.getString(R.string.repeat_weekly);
                        }
                        case 4: {
                            return this.context.getString(R.string.repeat_yearly);
                        }
                        default: {
                            return "";
                        }
                    }
                }
            }
        }
    }
}
