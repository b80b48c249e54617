/*
 * Passes drawables straight to the platform ViewOverlay of the view given at construction, which
 * draws them over that view.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/** The platform overlay of a view (API 18). */
class ViewOverlayApi18 implements ViewOverlayImpl {

    private final ViewOverlay viewOverlay;

    ViewOverlayApi18(View view) {
        viewOverlay = view.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        viewOverlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        viewOverlay.remove(drawable);
    }
}
