/*
 * Holds one fixed int resource id as a public constant.
 */
package preference.compat;

public final class SingleIconId {
  public static final int resourceId = 2131230846;
}
