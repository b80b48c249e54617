/*
 * Holds three int identifier constants, each assigned a fixed value once at class initialization.
 */
package app.ids;

public final class IdRes {

	public static final int idFirst;
	public static final int idSecond;
	public static final int idThird;

	static {
		idFirst = 0x7f090110;
		idSecond = 0x7f0901fe;
		idThird = 0x7f0902a1;
	}

}
