/*
 * Holds one fixed int resource id as a public constant.
 */
package preference.compat;

public final class SingleStyleId {
  public static final int resourceId = 2131820862;
}
