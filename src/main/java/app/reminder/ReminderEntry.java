/*
 * List entry of kind 1 that holds a single Reminder through a plain getter and setter.
 */
package app.reminder;

public class ReminderEntry extends ListEntry {
	private Reminder reminder;

	@Override public int getKind() { return 1; }

	public Reminder getReminder() {
		return reminder;
	}

	public void setReminder(Reminder reminder) {
		this.reminder = reminder;
	}
}
