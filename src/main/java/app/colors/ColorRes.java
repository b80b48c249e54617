/*
 * Holds four int constants, each assigned a fixed value once in the static initializer.
 */
package app.colors;

public final class ColorRes {

	public static final int colorOne;
	public static final int colorTwo;
	public static final int colorThree;
	public static final int colorFour;

	static {
		colorOne = 0x7f060083;
		colorTwo = 0x7f060084;
		colorThree = 0x7f060085;
		colorFour = 0x7f060086;
	}

}
