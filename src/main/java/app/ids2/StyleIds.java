/*
 * Holds one int constant, assigned once in a static initializer.
 */
package app.ids2;

public final class StyleIds
{
    public static final int styleId;
    
    static {
        styleId = 2131821334;
    }
}
