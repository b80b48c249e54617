/*
 * Wraps the view's platform WindowId, read once at construction. Equality and hash follow that
 * WindowId. A view without one yields null, which is equal only to other null ids.
 */
package app.transition;

import android.view.View;
import android.view.WindowId;

import java.util.Objects;

/** The platform window id of a view (API 18). */
class WindowIdApi18 implements WindowIdImpl {

    private final WindowId windowId;

    WindowIdApi18(View view) {
        windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdApi18 && Objects.equals(((WindowIdApi18) o).windowId, windowId);
    }

    @Override
    public int hashCode() {
        return windowId != null ? windowId.hashCode() : 0;
    }
}
