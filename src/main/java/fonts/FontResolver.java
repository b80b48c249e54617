/*
 * Turns font resource ids into typefaces through Resources.getFont on API 26 and up, keeping each
 * result in a static cache keyed by resource id. getCachedFont only reads the cache. loadFont
 * checks the cache first, then loads and stores the font. requestFont checks that the id exists,
 * loads through loadFont on the calling thread, and only hands the result or a failure reason to
 * the target thread. Every cache access locks the cache array itself.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Loads typefaces from font resources and keeps each one once loaded.
 */
public final class FontResolver {

    /** Reason given when a font resource could not be turned into a typeface. */
    private static final int FAIL_REASON_FONT_LOAD_ERROR = -3;

    /**
     * Holds one typeface per resource id; every get and put synchronizes on this array, as
     * SparseArray has no locking of its own.
     */
    private static final SparseArray<Typeface> cache = new SparseArray<>();

    private FontResolver() {
    }

    /** Receives the result of {@link #requestFont}. */
    public interface FontResultCallback {
        void onFontRetrieved(Typeface typeface);

        void onFontRequestFailed(int reason);
    }

    /** The typeface already loaded for this resource, or null. */
    public static Typeface getCachedFont(Context context, int fontResId) {
        synchronized (cache) {
            return cache.get(fontResId);
        }
    }

    /**
     * Loads the font resource now. Throws Resources.NotFoundException when the resource is
     * missing or holds no font, UnsupportedOperationException below API 26.
     */
    public static Typeface loadFont(Context context, int fontResId) {
        Typeface typeface = getCachedFont(context, fontResId);
        if (typeface != null) {
            return typeface;
        }
        // Resources.getFont(int) exists only from API 26, so older devices fail here before
        // reaching it.
        if (Build.VERSION.SDK_INT < 26) {
            throw new UnsupportedOperationException("Font resources need API 26");
        }
        // Loading runs outside the lock, so a slow load never blocks cache readers. Two callers
        // that miss at the same moment may both load, and the later put replaces the earlier.
        typeface = context.getResources().getFont(fontResId);
        synchronized (cache) {
            cache.put(fontResId, typeface);
        }
        return typeface;
    }

    /**
     * Loads the font resource and reports the result on {@code handler}'s thread, or on the main
     * thread when {@code handler} is null. A missing resource throws Resources.NotFoundException
     * here, before anything is reported.
     */
    public static void requestFont(Context context, int fontResId, FontResultCallback callback, Handler handler) {
        // The name is discarded; the call only makes an unknown id throw before any callback is
        // posted.
        context.getResources().getResourceName(fontResId);
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        Typeface typeface;
        // Any RuntimeException from loadFont is reported as the same FAIL_REASON_FONT_LOAD_ERROR.
        // This covers a resource holding no font and the UnsupportedOperationException below API
        // 26.
        try {
            typeface = loadFont(context, fontResId);
        } catch (RuntimeException e) {
            target.post(() -> callback.onFontRequestFailed(FAIL_REASON_FONT_LOAD_ERROR));
            return;
        }
        target.post(() -> callback.onFontRetrieved(typeface));
    }
}
