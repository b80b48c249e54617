/*
 * Identifies a window by its binder token. Comparison is by reference, so two instances are equal
 * only when they hold the same token object or both hold null.
 */
package app.transition;

import android.os.IBinder;

/** A window known by its token, for levels without a platform window id. */
class WindowIdApi14 implements WindowIdImpl {

    private final IBinder token;

    WindowIdApi14(IBinder token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdApi14 && ((WindowIdApi14) o).token == token;
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }
}
