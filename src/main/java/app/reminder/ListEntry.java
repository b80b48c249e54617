/*
 * Base of the grouped-list rows; each subclass reports its row kind through getKind.
 */
package app.reminder;

/**
 * A row of a grouped list: a TextEntry header (kind 0) or a ReminderEntry (kind 1).
 */
public abstract class ListEntry {
	public abstract int getKind();
}
