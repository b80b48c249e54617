/*
 * Keeps a selected date and time as separate year, month, day, hour and minute fields, filled by
 * setters or by updateToNow. updateTimeMillis turns those fields into an epoch value, which
 * getTimeMillis then returns. It formats instants with the context's locale date and time formats
 * and with fixed patterns. It also builds localized phrases for how far away a day is, and
 * computes the next firing time of a repeating schedule from a repeat code. Most calculations use
 * their own local Calendar, so they do not disturb the stored fields.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {

    private Context context;
    private java.text.DateFormat dateFormat;
    private java.text.DateFormat timeFormat;
    private boolean is24Hour;
    /**
     * Replaced by updateToNow and the addMinutes methods; the other calculations use local
     * Calendars instead.
     */
    private Calendar calendar = Calendar.getInstance();

    private int minute;
    private int hour;
    private int day;
    /**
     * The month is zero-based, as in Calendar.MONTH.
     */
    private int year, month;
    /**
     * Changes only through updateTimeMillis, updateToNow and reset, so the setters alone leave it
     * stale.
     */
    private long timeMillis;
    private SimpleDateFormat monthYearFormat;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat weekdayFormat;

    public DateTimeHelper(Context context) {
        this.context = context;
        dateFormat = DateFormat.getDateFormat(context);
        timeFormat = DateFormat.getTimeFormat(context);
        is24Hour = DateFormat.is24HourFormat(context);
        // No locale is passed, so these fixed patterns use the default locale at construction
        // time.
        monthYearFormat = new SimpleDateFormat("MMMM yyyy");
        dayFormat = new SimpleDateFormat("dd");
        weekdayFormat = new SimpleDateFormat("EEE");
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Call this after the setters; otherwise getTimeMillis still returns the previous value.
     */
    public void updateTimeMillis() {
        timeMillis = toMillis(year, month, day, hour, minute);
    }

    public void reset() {
        timeMillis = 0;
    }

    public void updateToNow() {
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);
        timeMillis = calendar.getTimeInMillis();
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Zeroing seconds and milliseconds makes equal inputs produce equal values. The Calendar is
     * lenient, so out-of-range fields roll over; for example, month 12 becomes January of the next
     * year.
     */
    public long toMillis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only the date fields are set, so the result keeps the current wall-clock time of day and
     * milliseconds.
     */
    public long toMillisDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public String formatDateTime(long timeMillis) {
        String selectedDate = dateFormat.format(timeMillis);
        String selectedTime = timeFormat.format(timeMillis);
        // The date and time are joined with two spaces.
        return selectedDate + "  " + selectedTime;
    }

    public String formatSelectedDate() {
        return dateFormat.format(toMillisDate(this.year, this.month, this.day));
    }

    public String formatDate(long timeMillis) {
        return dateFormat.format(timeMillis);
    }

    public String formatDayOfMonth(long selectedDateTime) {
        return dayFormat.format(selectedDateTime);
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String formatWeekday(long timeMillis) {
        return weekdayFormat.format(timeMillis);
    }

    public int getMonth() {
        return month;
    }

    public String formatMonthYear(long timeMillis) {
        return monthYearFormat.format(timeMillis);
    }

    public long addMinutesToNow(int minutes) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis();
    }

    public String formatRelativeDay(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MINUTE, 0);
        // Setting HOUR to 0 together with AM_PM set to AM gives midnight. HOUR alone would leave
        // an afternoon time at noon.
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.AM_PM, Calendar.AM);
        long todayMillis = today.getTimeInMillis();
        int todayMonth = today.get(Calendar.MONTH);
        int todayYear = today.get(Calendar.YEAR);

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.MILLISECOND, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.HOUR, 0);
        day.set(Calendar.AM_PM, Calendar.AM);
        long dayMillis = day.getTimeInMillis();
        int dayMonth = day.get(Calendar.MONTH);
        int dayYear = day.get(Calendar.YEAR);

        // Both values are midnights, so the difference is a whole number of days, apart from
        // daylight-saving shifts.
        long secondsToTodaysDate = ((dayMillis - todayMillis) / 1000);
        // Rounded, since a daylight-saving change between the two midnights makes a day 23 or 25
        // hours long.
        long daysToTodaysDate = Math.round(secondsToTodaysDate / (60 * 60 * 24.0));


        // Today and tomorrow use the platform's relative span, measured against the current moment
        // with minute resolution rather than against midnight.
        if (daysToTodaysDate == 0 || daysToTodaysDate == 1) {
            CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(time, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
            // English phrases without "ago" are lowercased, and "Tomorrow" becomes "in 1 day".
            // Spanish future phrases have "Dentro de" shortened to "En".
            if (Locale.getDefault().getLanguage().toLowerCase().contains("en") && !relativeTimeSpanString.toString().contains("ago"))
                if (relativeTimeSpanString.equals("Tomorrow"))
                    return "in 1 day";
                else
                    return ((String) relativeTimeSpanString).toLowerCase();

            else if (Locale.getDefault().getLanguage().toLowerCase().contains("es") && relativeTimeSpanString.toString().contains("Dentro de"))
                return ((String) relativeTimeSpanString).replace("Dentro de", "En");

            // All other results, including English past phrases, are returned exactly as the
            // platform gives them.
            return (String) relativeTimeSpanString;
        }

        // Past 99 days the distance counts calendar months, not days. For example, March to
        // January two years later gives yearsApart 2 and monthsApart -2 (22 months). That is more
        // than 12, so it becomes 1 year and 10 months.
        if (daysToTodaysDate > 99) {
            int monthsApart = dayMonth - todayMonth;
            int yearsApart = dayYear - todayYear;
            if (yearsApart * 12 + monthsApart > 12) {
                if (monthsApart < 0) {
                    yearsApart--;
                    monthsApart = monthsApart + 12;
                }
                Resources res = context.getResources();
                if (monthsApart == 0) {
                    return res.getQuantityString(R.plurals.duration_years_future, yearsApart, yearsApart);
                } else {
                    return res.getQuantityString(R.plurals.duration_yr_months_future, monthsApart,
                            yearsApart, monthsApart);
                }
            } else {
                // At most 12 calendar months away. For example, 100 days ahead in the same year
                // gives 3 months; exactly 12 months uses the one-year plural.
                int months = monthsApart + yearsApart * 12;
                if (months == 12) {
                    Resources res = context.getResources();
                    return res.getQuantityString(R.plurals.duration_years_future, 1, 1);
                } else {
                    return context.getString(R.string.duration_months_future,
                            yearsApart * 12 + monthsApart);
                }
            }
        } else if (daysToTodaysDate > 1) {
            // Covers 2 to 99 days ahead.
            return context.getString(R.string.duration_days_future, daysToTodaysDate);
        } else if (daysToTodaysDate < 0) {
            // Past days are counted as a positive number, so -3 selects the past plural with 3.
            int days = (int) Math.abs(daysToTodaysDate);
            Resources res = context.getResources();
            return res.getQuantityString(R.plurals.duration_days_past, days, days);
        } else {
            return "";
        }

    }

    /**
     * Returns the current moment shifted by the given minutes; a negative count moves back. This
     * also replaces the shared calendar field.
     */
    public long addMinutesToCurrent(int minutes) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis();
    }

    public String formatTime() {
        return timeFormat.format(toMillis(this.year, this.month, this.day, getHour(), getMinute()));
    }

    /**
     * Uses today's date with the given hour and minute, so only the time part affects the output.
     */
    public String formatTimeOf(int hour, int minute) {

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return timeFormat.format(c.getTimeInMillis());
    }

    public String formatTime(long timeMillis) {
        return timeFormat.format(timeMillis);
    }


    public long getTimeMillis() {
        return timeMillis;
    }


    /**
     * Reads the stored timeMillis, not the separate fields, and gives the full weekday name in the
     * default locale.
     */
    public String formatWeekdayName() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.getDefault());
        Date d = new Date();
        d.setTime(timeMillis);
        return (simpleDateformat.format(d));
    }

    public String formatLongDate(long timeMillis) {
        CharSequence date = android.text.format.DateFormat.format("EEEE, dd MMMM", timeMillis);
        return (String) date;
    }

    public int getYear() {
        return year;
    }

    /**
     * Starts from the given moment and advances it according to the repeat code. "H", "D", "W",
     * "M" and "Y" add the interval in hours, days, weeks, months or years. "H-" and "WD" codes
     * step forward until the weekday number (Calendar's 1 to 7) appears in the code. "Nth" codes
     * pick a weekday in the following month. dayOfMonth is the anchor day that month and year
     * steps try to restore; codes that match none of these return the start moment unchanged.
     */
    public long computeRecurrence(String repeat, int repeatInterval, int year, int month, int day, int hour, int minute, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (repeat.equals("H")) {
            calendar.add(Calendar.HOUR_OF_DAY, repeatInterval);
        }

        if (repeat.contains("H-")) {
            // Steps by whole hour intervals until it lands on a weekday whose number appears in
            // the code.
            while (true) {
                calendar.add(Calendar.HOUR_OF_DAY, repeatInterval);
                if (repeat.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
                    break;
                }
            }
        } else if (repeat.equals("D")) {
            calendar.add(Calendar.DATE, repeatInterval);
        } else if (repeat.equals("W")) {
            // One week is counted as seven days.
            calendar.add(Calendar.DATE, repeatInterval * 7);
        } else if (repeat.equals("M")) {
            // Adding months clamps to the month's end, for example January 31 plus 1 month gives
            // February 28 or 29. For anchors above 28, the loop then moves forward toward the
            // anchor without passing the month end: with February 28, anchor 31 and interval 1,
            // the result is March 28, which moves up to March 31.
            calendar.add(Calendar.MONTH, repeatInterval);
            int currentDate = calendar.get(Calendar.DATE);
            if (dayOfMonth > 28) {
                while (currentDate < dayOfMonth && currentDate < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    calendar.add(Calendar.DATE, 1);
                    currentDate = calendar.get(Calendar.DATE);
                }
            }

        } else if (repeat.equals("Y")) {
            calendar.add(Calendar.YEAR, repeatInterval);
            int currentDate = calendar.get(Calendar.DATE);
            // A February 29 anchor that was clamped to the 28th in common years moves back to the
            // 29th once a leap year is reached. Here month is the start month that was passed in.
            if (month == Calendar.FEBRUARY && dayOfMonth == 29) {
                while (currentDate < dayOfMonth && currentDate < calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    calendar.add(Calendar.DATE, 1);
                    currentDate = calendar.get(Calendar.DATE);
                }
            }
        } else if (repeat.contains("WD")) {
            // Checks from the next day onward and stops at the first day whose weekday number
            // appears in the code.
            while (true) {
                calendar.add(Calendar.DATE, 1);
                if (repeat.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK)))) {
                    break;
                }
            }
        } else if (repeat.contains("Nth")) {
            // Moving to the 1st of the next month first keeps the weekday fields resolving within
            // that month. The number after the first hyphen is the weekday. An interval of 1 to 4
            // selects that occurrence, for example the 2nd; 5 or more selects the last such
            // weekday, found by walking back from the month's final day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, 1);
            String[] split = repeat.split("-");
            if (repeatInterval < 5) {
                calendar.set(Calendar.DAY_OF_WEEK, Integer.parseInt(split[1]));
                calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, repeatInterval);
            } else {
                int myDayOfWeek = Integer.parseInt(split[1]);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                while (calendar.get(Calendar.DAY_OF_WEEK) != myDayOfWeek)
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        }


        return calendar.getTimeInMillis();
    }

    public boolean is24Hour() {
        return is24Hour;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
