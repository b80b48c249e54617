/*
 * List entry of kind 0 that carries a primary and a secondary string.
 */
package app.reminder;

public class TextEntry extends ListEntry {

	private String secondary;
	private String primary;

	@Override public int getKind() { return 0; }

	public String getSecondary() {
		return secondary;
	}

	public String getPrimary() {
		return primary;
	}

	/**
	 * Stores the given value as the secondary text.
	 */
	public void setSecondary(String header) {
		this.secondary = header;
	}

	public void setPrimary(String title) {
		this.primary = title;
	}
}
