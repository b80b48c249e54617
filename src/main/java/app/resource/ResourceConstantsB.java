/*
 * Holds a single fixed integer id as a public constant.
 */
package app.resource;

public final class ResourceConstantsB {
    public static final int resourceId = 2131689483;
}
