/*
 * Plain holder for one week day's summary setting. The time starts as "0", so a new instance
 * counts as disabled until setTime is called.
 */
package app.reminder;

/**
 * One row of tSUMMARY_REMINDER: a week day (1 = Sunday .. 7 = Saturday) and its summary time as
 * "H:M", or "0" when that day's summary is disabled.
 */
public class DayReminder {
	private int dayOfWeek;
	private String time = "0";

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
