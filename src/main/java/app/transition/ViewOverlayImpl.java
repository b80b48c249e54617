/*
 * The contract shared by the overlay helpers for each platform level.
 */
package app.transition;

import android.graphics.drawable.Drawable;

/** Drawables drawn over a view. */
interface ViewOverlayImpl {
    void add(Drawable drawable);

    void remove(Drawable drawable);
}
