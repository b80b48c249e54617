/*
 * Static colour helpers. One resolves a theme attribute to an ARGB int and throws when the theme
 * lacks it. The other composites two colours with source-over blending, using 0–255 integer
 * channels.
 */
package colorutil;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * Colours taken from a view's theme, and blending of two colours.
 */
public final class ThemeColors {

    private ThemeColors() {
    }

    /** Resolves a colour attribute in the theme of the view's context. */
    public static int resolveColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("Theme has no value for attribute 0x" + Integer.toHexString(attr));
        }
        // A reference, such as a colour resource, is loaded through getColor; a literal colour is
        // read directly from data.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Lays {@code foreground}, its alpha scaled by {@code fraction}, over {@code background}.
     */
    public static int blend(int background, int foreground, float fraction) {
        int fgAlpha = Math.round(Color.alpha(foreground) * fraction);
        int bgAlpha = Color.alpha(background);
        // For example, a foreground alpha of 255 with fraction 0.5 gives fgAlpha 128. Over an
        // opaque background the result alpha is 128 + 255*127/255 = 255.
        int alpha = fgAlpha + bgAlpha * (255 - fgAlpha) / 255;
        if (alpha == 0) {
            // Returning early here keeps mix from dividing by zero.
            return Color.TRANSPARENT;
        }
        return Color.argb(alpha,
                mix(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
                mix(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
                mix(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
    }

    private static int mix(int fg, int fgAlpha, int bg, int bgAlpha, int alpha) {
        return Math.round((fg * fgAlpha * 255f + bg * bgAlpha * (255 - fgAlpha)) / (alpha * 255f));
    }
}
