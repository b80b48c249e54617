/*
 * Tells whether the calling thread is other than the main thread by comparing Loopers. A thread
 * with no Looper also counts as off the main thread.
 */
package textstyle;

import android.os.Looper;

/**
 * Checks about the running device and thread.
 */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /**
     * True off the main thread, where a font may be loaded at once without holding up the UI;
     * on the main thread fonts are requested and arrive through a callback.
     */
    public static boolean loadsFontsSynchronously() {
        return Looper.myLooper() != Looper.getMainLooper();
    }
}
