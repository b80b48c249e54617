/*
 * Receives either a typeface with a flag, or an int reason when no font could be had.
 */
package textstyle;

import android.graphics.Typeface;

/**
 * Told when the font of a {@link TextStyle} is ready or could not be had.
 */
public interface FontCallback {
    void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously);

    void onFontRetrievalFailed(int reason);
}
