/*
 * Calls scheduleNextAlarm of Alarm_Receiver_Summary directly with hand-built day lists and reads
 * back the one summary alarm it sets through the shadow alarm manager. Days are given as offsets
 * from today and turned into weekdays. Expected times come from DailySummaryTest.day against the
 * real clock. next repeats the call whenever the minute changes during it, because the choice
 * between today and a later day depends on the current minute.
 */
package summary;

import static org.junit.Assert.assertEquals;
import static summary.DailySummaryTest.alarmsFor;
import static summary.DailySummaryTest.day;
import static summary.DailySummaryTest.weekDay;
import static testutil.AppTestSupport.app;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.reminder.DayReminder;

/** Which day and time Alarm_Receiver_Summary picks for the next summary. */
@RunWith(RobolectricTestRunner.class)
public class NextSummaryTimeTest {

    /**
     * Set at the start of each attempt in next; thisMinute reads it, so a supplier that uses
     * thisMinute must run inside next for the two to agree.
     */
    private Calendar now;

    @After
    public void tearDown() throws Exception {
        testutil.AppTestSupport.resetDatabase();
    }

    /** Days as pairs of (days from today, "H:M" or "0"). */
    private static ArrayList<DayReminder> days(Object... pairs) {
        ArrayList<DayReminder> days = new ArrayList<>();
        // Arguments must alternate an Integer offset and a String time; a wrong type throws
        // ClassCastException, and an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            DayReminder d = new DayReminder();
            d.setDayOfWeek(weekDay((Integer) pairs[i]));
            d.setTime((String) pairs[i + 1]);
            days.add(d);
        }
        return days;
    }

    private String thisMinute() {
        // No zero padding, so 9:05 gives "9:5", the same form as the stored times.
        return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
    }

    /** The time of the summary alarm set for the days (0 = none); redone if the minute turned meanwhile. */
    private long next(java.util.function.Supplier<ArrayList<DayReminder>> days) {
        while (true) {
            now = Calendar.getInstance();
            Alarm_Receiver_Summary receiver = new Alarm_Receiver_Summary();
            // The previous summary alarm is cancelled first, so the list read back holds only this
            // call's alarm.
            receiver.cancelAlarm(app());
            receiver.scheduleNextAlarm(app(), days.get());
            List<ShadowAlarmManager.ScheduledAlarm> set = alarmsFor(Alarm_Receiver_Summary.class);
            Calendar after = Calendar.getInstance();
            // If a minute boundary passed, the receiver and the expected values may have seen
            // different minutes, so the attempt is repeated.
            if (after.get(Calendar.MINUTE) == now.get(Calendar.MINUTE)) {
                return set.isEmpty() ? 0 : set.get(0).triggerAtTime;
            }
        }
    }

    @Test
    public void nearestEnabledTimeAheadIsChosen() {
        // Later today beats tomorrow's earlier time; a disabled day in between does not count.
        // (In the day's last two minutes no time is later today.)
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) < 23 * 60 + 58) {
            assertEquals(day(0, 23, 59), next(() -> days(1, "6:0", 0, "23:59", 2, "0")));
        }
        // No time today: the nearest later day, whatever the list order.
        assertEquals(day(1, 0, 0), next(() -> days(3, "8:30", 1, "0:0", 2, "7:0")));
    }

    @Test
    public void currentMinuteCountsAsPastAndWrapsToNextWeek() {
        long chosen = next(() -> days(0, thisMinute()));
        // A time equal to the current minute is not ahead, so the same weekday a week later is
        // chosen; for example, today at 14:07 gives day 7 at 14:07.
        assertEquals(day(7, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), chosen);
        // Only yesterday's day is set: six days on.
        assertEquals(day(6, 9, 0), next(() -> days(-1, "9:0")));
    }

    @Test
    public void allDaysDisabledSetsNoAlarm() {
        assertEquals(0, next(() -> days(0, "0", 1, "0", 2, "0", 3, "0", 4, "0", 5, "0", 6, "0")));
        // An empty list also sets no alarm, so next returns 0.
        assertEquals(0, next(ArrayList::new));
    }
}
