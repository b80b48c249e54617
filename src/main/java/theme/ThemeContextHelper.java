package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import androidx.appcompat.view.ContextThemeWrapper;

import alarm.daily.task.reminder.pro.R;

/**
 * Builds a themed wrapper context from a view's style attributes, the way a custom view would
 * before inflating.
 */
public class ThemeContextHelper {

    // Theme attrs read from the AttributeSet: android:theme first, then the app-namespace theme
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    // Attr read with the default style attr/res to find the style to wrap the context with
    private static final int[] STYLE_ATTRS = {R.attr.materialThemeOverlay};

    @StyleRes
    private static int readThemeOverlay(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        @StyleRes int androidTheme = a.getResourceId(0, 0);
        @StyleRes int appTheme = a.getResourceId(1, 0);
        // Values are read before recycle(); the TypedArray must not be touched after it.
        a.recycle();
        // Index 0 (android.R.attr.theme) wins; index 1 is used only when index 0 is unset, which
        // reads as 0.
        return androidTheme != 0 ? androidTheme : appTheme;
    }

    @StyleRes
    private static int readStyleAttr(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr,
                                     int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        @StyleRes int style = a.getResourceId(0, 0);
        a.recycle();
        return style;
    }

    /**
     * Wraps {@code context} in a {@link ContextThemeWrapper} with the style resolved from the
     * {@code attrs}/{@code defStyleAttr}/{@code defStyleRes} triplet, and applies
     * any theme override from the {@link AttributeSet}.
     *
     * <p>Returns the original {@code context} unwrapped when no style attr was found, or when the
     * resolved style already matches the existing wrapper.
     */
    public static Context wrapWithStyle(Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr,
                                  int defStyleRes) {
        @StyleRes int newStyleRes = readStyleAttr(context, attrs, defStyleAttr, defStyleRes);
        boolean sameStyle = (context instanceof ContextThemeWrapper)
                && ((ContextThemeWrapper) context).getThemeResId() == newStyleRes;
        // A 0 id means no style resolved. Reusing a wrapper whose getThemeResId() already equals the id avoids
        // stacking identical wrappers.
        if (newStyleRes == 0 || sameStyle) return context;
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, newStyleRes);
        // The overlay is read from the original context, and applyStyle with force true lets it
        // override the wrapper's style.
        @StyleRes int themeOverlay = readThemeOverlay(context, attrs);
        if (themeOverlay != 0) wrapper.getTheme().applyStyle(themeOverlay, true);
        return wrapper;
    }
}
