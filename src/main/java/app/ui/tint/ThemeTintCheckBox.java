/*
 * A check box that can tint its button from theme colors. The constructor reads its attributes
 * through a theme-wrapped context: an explicit button tint is applied at once, while the
 * use-theme-colors flag is only stored. Later, attaching to a window or calling the setter uses
 * that flag to choose between a four-state tint list and no tint at all. The tint list is built on
 * first use and reused after that.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import colorutil.ThemeColors;

import app.text.ResourceHelper;

import theme.ThemeContextHelper;

import app.resource.AttrIds;
import app.resource.StyleRes;
import app.resource.StyleableIds;

public class ThemeTintCheckBox extends AppCompatCheckBox {
    private static final int DEF_STYLE_RES = StyleRes.checkBoxDefault;
    /**
     * Rows are matched in order and the first row whose states all hold wins; a negative entry
     * means that state must be absent. Each row index is also the index of its color in
     * getMaterialThemeColorsTintList.
     */
    private static final int[][] STATES = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    private ColorStateList materialThemeColorsTintList;
    private boolean useMaterialThemeColors;

    public ThemeTintCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.checkBoxStyle);
    }

    public ThemeTintCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before the superclass constructor runs, so getContext below
        // returns the wrapped context that the attributes are read from.
        super(ThemeContextHelper.wrapWithStyle(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context themedContext = getContext();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, StyleableIds.checkBoxAttrs, defStyleAttr, DEF_STYLE_RES);
        int buttonTintIndex = StyleableIds.checkBoxButtonTint;
        if (typedArray.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, ResourceHelper.getColorStateList(themedContext, typedArray, buttonTintIndex));
        }
        this.useMaterialThemeColors = typedArray.getBoolean(StyleableIds.checkBoxUseThemeColors, false);
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeColorsTintList == null) {
            // Theme colors are resolved from this view only on the first call, and the resulting
            // list is cached for later calls.
            int activatedColor = ThemeColors.resolveColor(this, AttrIds.activatedColor);
            int foregroundColor = ThemeColors.resolveColor(this, AttrIds.foregroundColor);
            int surfaceColor = ThemeColors.resolveColor(this, AttrIds.surfaceColor);
            int[][] states = STATES;
            int[] colors = new int[states.length];
            // The checked and enabled row uses the activated color at factor 1.0 over the surface,
            // the unchecked and enabled row uses the foreground at 0.54, and both disabled rows
            // share the foreground at 0.38.
            colors[0] = ThemeColors.blend(surfaceColor, activatedColor, 1.0f);
            colors[1] = ThemeColors.blend(surfaceColor, foregroundColor, 0.54f);
            colors[2] = ThemeColors.blend(surfaceColor, foregroundColor, 0.38f);
            colors[3] = ThemeColors.blend(surfaceColor, foregroundColor, 0.38f);
            this.materialThemeColorsTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeColorsTintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor only records the flag. The tint is applied here, and only when
        // getButtonTintList returns null.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Passing false sets the tint to null, which also removes a tint that came from the
        // button-tint attribute.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
