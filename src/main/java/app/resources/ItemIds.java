/*
 * Holds one int constant, set to a fixed value at class initialization.
 */
package app.resources;

public final class ItemIds {

	public static final int itemId;

	static {
		itemId = 0x7f09029d;
	}

}
