/*
 * Holds three fixed integer constants named as resource identifiers.
 */
package app.resid;

public final class ResIds {
    public static final int resIdFirst = 2130968639;
    public static final int resIdSecond = 2130969067;
    public static final int resIdThird = 2130969242;
}
