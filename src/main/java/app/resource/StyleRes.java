/*
 * Holds the platform check box style id, used as a fallback.
 */
package app.resource;

/**
 * Styles used when the theme names none.
 */
public final class StyleRes {
    public static final int checkBoxDefault = android.R.style.Widget_Material_CompoundButton_CheckBox;
}
