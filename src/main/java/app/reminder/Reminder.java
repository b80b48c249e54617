/*
 * Carries one stored reminder between the database, the editor and the lists, and decides how an
 * active reminder is marked on the day it is due. String fields default to empty or "NA" and
 * status to "A", so a fresh instance is an active reminder with no repeat and no category.
 * getTodayFlag and getTextAppearance share isDueToday, which compares the next run with the
 * device's current date.
 */
package app.reminder;

import alarm.daily.task.reminder.pro.R;

import java.util.Calendar;

/**
 * One row of tREMINDER. Times are epoch milliseconds; an end date of 0 means forever. Status is
 * "A" (active), "C_A" (completed automatically) or "C_M" (completed manually).
 */
public class Reminder {
	private int id;
	private String title = "";
	private String description = "";
	/**
	 * The editor sets this to the same value as nextRunMillis on every save.
	 */
	private long firstRunMillis;
	private long nextRunMillis;
	private long endDateMillis;
	/**
	 * Milliseconds before the run; the editor treats 0 as no advance reminder.
	 */
	private long advanceRun;
	private String advanceRunDescription = "";
	private String repeatType = "NA";
	private String repeatDescription = "";
	/**
	 * Count of repeatType units between runs; the editor starts it at 1.
	 */
	private int repeatFreq;
	private String category = "NA";
	private String status = "A";

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }

	public long getFirstRun() { return firstRunMillis; }
	public void setFirstRun(long firstRun) { this.firstRunMillis = firstRun; }

	public long getNextRunMillis() { return nextRunMillis; }
	public void setNextRunMillis(long nextRun) { this.nextRunMillis = nextRun; }

	public long getEndDateMillis() { return endDateMillis; }
	public void setEndDateMillis(long endDate) { this.endDateMillis = endDate; }

	public long getAdvanceRun() { return advanceRun; }
	public void setAdvanceRun(long advanceRun) { this.advanceRun = advanceRun; }

	public String getAdvanceRunDescription() { return advanceRunDescription; }
	public void setAdvanceRunDescription(String description) { this.advanceRunDescription = description; }

	public String getRepeatType() { return repeatType; }
	public void setRepeatType(String repeatType) { this.repeatType = repeatType; }

	public String getRepeatDescription() { return repeatDescription; }
	public void setRepeatDescription(String description) { this.repeatDescription = description; }

	public int getRepeatFreq() { return repeatFreq; }
	public void setRepeatFreq(int repeatFreq) { this.repeatFreq = repeatFreq; }

	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }

	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }

	/** True when the next run falls on the current calendar day. */
	private boolean isDueToday() {
		// Both calendars use the default time zone, so the day boundary is local midnight. For
		// example, a run at 23:30 today and one at 00:10 tomorrow are only 40 minutes apart, but
		// only the first counts as due today.
		Calendar now = Calendar.getInstance();
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(nextRunMillis);
		return now.get(Calendar.YEAR) == next.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == next.get(Calendar.DAY_OF_YEAR);
	}

	/** The home row's marker for an active reminder due today; empty otherwise. */
	public String getTodayFlag() {
		// A completed reminder never gets the marker, even when its next run falls today.
		return ("A".equals(status) && isDueToday()) ? "\u25CF" : "";
	}

	/** The title's text appearance: bold for an active reminder due today. */
	public int getTextAppearance() {
		return ("A".equals(status) && isDueToday())
				? R.style.TextAppearance_Reminder_Today : R.style.TextAppearance_Reminder_Normal;
	}
}
