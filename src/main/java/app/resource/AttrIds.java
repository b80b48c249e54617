/*
 * Gives app-level names to platform theme attribute ids that are read when styling and tinting a
 * check box.
 */
package app.resource;

/**
 * Theme attributes a themed check box reads: its default style and the colours of its tint.
 */
public final class AttrIds {
    public static final int checkBoxStyle = android.R.attr.checkboxStyle;
    public static final int activatedColor = android.R.attr.colorControlActivated;
    public static final int foregroundColor = android.R.attr.colorForeground;
    public static final int surfaceColor = android.R.attr.colorBackground;
}
