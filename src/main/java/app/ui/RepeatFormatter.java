/*
 * Turns a stored repeat rule, a frequency number plus a type code, into display text built from
 * localized strings and day names. initialize must run before formatRepeat: it sets the context,
 * the static locale taken from the showing_language string, and the unit maps, and without it
 * every getString call fails on a null context. formatRepeat tests the code in a fixed order and
 * reads day digits 1 (Sunday) to 7 (Saturday), choosing full, short or two-letter day names by how
 * many days are listed. The locale is static, so the most recent initialize call sets it for every
 * instance.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RepeatFormatter
{
    /**
     * Null until initialize runs.
     */
    private Context context;
    /**
     * Raw maps keyed by the unit letters H, D, W, M and Y, filled by initialize with the matching
     * resource strings.
     */
    Map singularUnits;
    Map pluralUnits;
    /**
     * Shared by all instances and read by both day name methods, so initialize on any instance
     * changes day names for all of them.
     */
    public static Locale locale;
    
    public RepeatFormatter() {
        this.singularUnits = new HashMap();
        this.pluralUnits = new HashMap();
    }
    
    // Abbreviated day name used when four or more days are listed
    private String getTwoLetterDayName(final int value) {
        // For de, es and fr this takes the first two characters of the full name and adds a dot,
        // e.g. Monday in German gives "Montag" and so "Mo.". value must be 1 to 7: otherwise
        // getFullDayName returns an empty string and substring(0, 2) throws.
        if (this.context.getString(R.string.showing_language).equals("de") || this.context.getString(R.string.showing_language).equals("es") || this.context.getString(R.string.showing_language).equals("fr")) {
            return this.getFullDayName(value).substring(0, 2) + ".";
        }
        if (this.context.getString(R.string.showing_language).equals("ko") || this.context.getString(R.string.showing_language).equals("ja")) {
            return this.getShortDayName(value);
        }
        // Other languages take two characters with no dot, e.g. "Monday" gives "Mo".
        return this.getFullDayName(value).substring(0, 2);
    }
    
    // Day numbers run from 1 (Sunday) to 7 (Saturday)
    private String getShortDayName(final int n) {
        DayOfWeek week;
        // The numbering puts Sunday first, unlike DayOfWeek's ISO values where Monday is 1, so the
        // mapping is spelled out instead of using DayOfWeek.of. Any other number returns an empty
        // string.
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
        // SHORT style in the static locale, e.g. "Mon" for English.
        return week.getDisplayName(TextStyle.SHORT, RepeatFormatter.locale);
    }
    
    private String getFullDayName(final int n) {
        // Same Sunday-first numbering as getShortDayName, returning the FULL name instead, e.g.
        // "Monday" for English.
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
        // The locale comes from the same showing_language string that getTwoLetterDayName compares
        // against.
        RepeatFormatter.locale = Locale.forLanguageTag(context.getString(R.string.showing_language));
        // These keys are the unit codes formatRepeat passes for plain unit rules.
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
    public String formatRepeat(final int repeatFreq, final String repeatType) {
        // repeatFreq is the interval for unit rules and the occurrence for "Nth". repeatType must not
        // be null. The checks run in order, so "H-" is tested before "WD" and "Nth".
        String separator = "";
        if (repeatType.equals("NA")) {
            return this.context.getString(R.string.repeat_none);
        }
        // The text after the first dash is the day digits, e.g. "H-135" gives days "135". A code
        // ending in the dash throws, because split drops the trailing empty string and index 1
        // does not exist.
        if (repeatType.contains("H-")) {
            final String days = repeatType.split("-")[1];
            String hourlyText;
            // repeatFreq above 1 gives "every repeatFreq hours". 1 or less gives the plain hourly text.
            if (repeatFreq > 1) {
                // With repeatFreq 3 this formats repeat_every_xy with 3 and the plural hours text.
                hourlyText = this.context.getString(R.string.repeat_every_xy, repeatFreq, this.pluralUnits.get("H").toString());
            }
            else {
                hourlyText = this.context.getString(R.string.repeat_hourly);
            }
            if (days.length() == 1) {
                // A single digit shows the full day name, e.g. "H-2" gives the hourly text plus "
                // (Monday)" in English.
                return hourlyText + " (" + this.getFullDayName(Integer.parseInt(days)) + ")";
            }
            if (days.length() == 6) {
                // Six days: show the range that skips the missing day
                for (int missingDay = 1; missingDay < 8; ++missingDay) {
                    // For a missing day, the range runs from missingDay+1 to missingDay-1 and wraps
                    // around the week. For example, missing 3 gives 4-2, Wed-Mon.
                    if (!repeatType.contains(String.valueOf(missingDay))) {
                        int lastDay;
                        if (missingDay == 1) {
                            lastDay = 7;
                        }
                        else {
                            lastDay = missingDay - 1;
                        }
                        int firstDay;
                        if (missingDay == 7) {
                            firstDay = 1;
                        }
                        else {
                            firstDay = missingDay + 1;
                        }
                        return hourlyText + " (" + this.getShortDayName(firstDay) + "-" + this.getShortDayName(lastDay) + ")";
                    }
                }
                // Reached only when every digit 1 to 7 appears somewhere in repeatType.
                return hourlyText;
            }
            // Each run of five consecutive days, including runs that wrap past Saturday, has its
            // own exact-match case and shows as a first-last range, e.g. "14567" is Sunday plus
            // Wednesday to Saturday, shown as Wed-Sun. The digits must be in ascending order,
            // since any other order misses these cases and falls through to the plain list.
            if (days.equals("23456")) {
                return hourlyText + " (" + this.getShortDayName(2) + "-" + this.getShortDayName(6) + ")";
            }
            if (days.equals("34567")) {
                return hourlyText + " (" + this.getShortDayName(3) + "-" + this.getShortDayName(7) + ")";
            }
            if (days.equals("14567")) {
                return hourlyText + " (" + this.getShortDayName(4) + "-" + this.getShortDayName(1) + ")";
            }
            if (days.equals("12567")) {
                return hourlyText + " (" + this.getShortDayName(5) + "-" + this.getShortDayName(2) + ")";
            }
            if (days.equals("12367")) {
                return hourlyText + " (" + this.getShortDayName(6) + "-" + this.getShortDayName(3) + ")";
            }
            if (days.equals("12347")) {
                return hourlyText + " (" + this.getShortDayName(7) + "-" + this.getShortDayName(4) + ")";
            }
            if (days.equals("12345")) {
                return hourlyText + " (" + this.getShortDayName(1) + "-" + this.getShortDayName(5) + ")";
            }
            // The same exact-match ranges for each run of four consecutive days, e.g. "1267" is
            // Sunday, Monday, Friday, Saturday, shown as Fri-Mon.
            if (days.equals("2345")) {
                return hourlyText + " (" + this.getShortDayName(2) + "-" + this.getShortDayName(5) + ")";
            }
            if (days.equals("3456")) {
                return hourlyText + " (" + this.getShortDayName(3) + "-" + this.getShortDayName(6) + ")";
            }
            if (days.equals("4567")) {
                return hourlyText + " (" + this.getShortDayName(4) + "-" + this.getShortDayName(7) + ")";
            }
            if (days.equals("1567")) {
                return hourlyText + " (" + this.getShortDayName(5) + "-" + this.getShortDayName(1) + ")";
            }
            if (days.equals("1267")) {
                return hourlyText + " (" + this.getShortDayName(6) + "-" + this.getShortDayName(2) + ")";
            }
            if (days.equals("1237")) {
                return hourlyText + " (" + this.getShortDayName(7) + "-" + this.getShortDayName(3) + ")";
            }
            if (days.equals("1234")) {
                return hourlyText + " (" + this.getShortDayName(1) + "-" + this.getShortDayName(4) + ")";
            }
            // Lengths 1 and 6 have already returned, so here days has 2 or 3 digits and gets short
            // names, or 4, 5 or 7 digits that are not a matched run and get two-letter names. All
            // seven days lists every day, e.g. "Su, Mo, Tu, We, Th, Fr, Sa" in English. Names are
            // joined by the weekday_seperator string plus a space.
            final StringBuffer sb = new StringBuffer();
            if (days.length() < 4) {
                for (int day = 1; day < 8; ++day) {
                    if (repeatType.contains(String.valueOf(day))) {
                        // separator is empty before the first day, so the separator appears only
                        // between names.
                        sb.append(separator + this.getShortDayName(day));
                        separator = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
            }
            else {
                for (int day = 1; day < 8; ++day) {
                    if (repeatType.contains(String.valueOf(day))) {
                        sb.append(separator + this.getTwoLetterDayName(day));
                        separator = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
            }
            return hourlyText + " (" + sb.toString() + ")";
        }
        else {
            if (repeatType.contains("WD")) {
                // Same day-digit layout as the hourly branch, and the same throw if nothing
                // follows the dash.
                final String days = repeatType.split("-")[1];
                final StringBuffer sb = new StringBuffer();
                if (days.length() == 1) {
                    // One day gives repeat_every_x with the full name, e.g. "WD-6" uses Friday.
                    sb.append(this.context.getString(R.string.repeat_every_x, this.getFullDayName(Integer.parseInt(days))));
                    return sb.toString();
                }
                if (days.length() == 6) {
                    // Six days name the one missing day through repeat_everyday_except, e.g.
                    // "WD-123456" names Saturday.
                    for (int day = 1; day < 8; ++day) {
                        if (!repeatType.contains(String.valueOf(day))) {
                            sb.append(this.context.getString(R.string.repeat_everyday_except, this.getFullDayName(day)));
                            return sb.toString();
                        }
                    }
                    // Reached only when every digit 1 to 7 appears, and sb is still empty, so this
                    // returns an empty string.
                    return sb.toString();
                }
                // Other sets start with the every text, then a plain space before the first short
                // day name and the weekday_seperator plus a space before each later one.
                sb.append(this.context.getString(R.string.every));
                separator = " ";
                for (int day = 1; day < 8; ++day) {
                    if (repeatType.contains(String.valueOf(day))) {
                        sb.append(separator + this.getShortDayName(day));
                        separator = this.context.getString(R.string.weekday_seperator) + " ";
                    }
                }
                return sb.toString();
            }
            else {
                if (repeatType.contains("Nth")) {
                    // The digit after the dash is the weekday. repeatFreq picks the occurrence, 1 to
                    // 4, with 5 meaning last. Any other repeatFreq gives "".
                    final int dayOfWeek = Integer.parseInt(repeatType.split("-")[1]);
                    switch (repeatFreq) {
                        case 1: {
                            return this.context.getString(R.string.repeat_every_1st, this.getFullDayName(dayOfWeek));
                        }
                        case 2: {
                            return this.context.getString(R.string.repeat_every_2nd, this.getFullDayName(dayOfWeek));
                        }
                        case 3: {
                            return this.context.getString(R.string.repeat_every_3rd, this.getFullDayName(dayOfWeek));
                        }
                        case 4: {
                            return this.context.getString(R.string.repeat_every_4th, this.getFullDayName(dayOfWeek));
                        }
                        case 5: {
                            return this.context.getString(R.string.repeat_every_last, this.getFullDayName(dayOfWeek));
                        }
                        default: {
                            return "";
                        }
                    }
                }
                else {
                    // Plain unit codes. With repeatFreq above 1, an unknown code gives null from the
                    // plural map, and toString throws.
                    if (repeatFreq > 1) {
                        return this.context.getString(R.string.repeat_every_xy, repeatFreq, this.pluralUnits.get(repeatType).toString());
                    }
                    // Here repeatFreq is 1 or less, including 0 and negatives, so each known unit
                    // maps to its single-repeat text, e.g. "W" gives repeat_weekly. The letter is
                    // first turned into a case number, and an unknown code maps to -1 and returns
                    // an empty string.
                    int unitCase = 0;
                    switch (repeatType) {
                        case "Y": {
                            unitCase = 4;
                            break;
                        }
                        case "W": {
                            unitCase = 3;
                            break;
                        }
                        case "H": {
                            unitCase = 1;
                            break;
                        }
                        case "D": {
                            unitCase = 0;
                            break;
                        }
                        case "M": {
                            unitCase = 2;
                            break;
                        }
                        default: {
                            unitCase = -1;
                            break;
                        }
                    }
                    switch (unitCase) {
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
