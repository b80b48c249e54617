/*
 * Holds four fixed int resource ids as public constants and has no behavior.
 */
package preference.compat;

public final class FourResourceIds {
  public static final int resourceIdFirst = 2131492924;
  public static final int resourceIdSecond = 2131492987;
  public static final int resourceIdThird = 2131493000;
  public static final int resourceIdFourth = 2131493003;
}
