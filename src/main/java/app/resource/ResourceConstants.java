/*
 * Holds two fixed integer ids as public constants for shared use.
 */
package app.resource;

public final class ResourceConstants {
    public static final int firstId = 2131361794;

    public static final int secondId = 2131361813;
}
