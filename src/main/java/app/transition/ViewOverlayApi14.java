/*
 * Draws a set of drawables above a window's content by adding one full-size child view to the root
 * view and painting them in onDraw. createFrom reuses an existing overlay child, so every view
 * under the same root shares one overlay and its list. add and remove keep each drawable in the
 * list at most once. They set this view as the drawable's callback, or clear it, so the drawable's
 * own invalidations reach here, and then they redraw.
 */
package app.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Overlay for levels without a platform one: a view laid over the whole root view draws the
 * drawables.
 */
class ViewOverlayApi14 extends View implements ViewOverlayImpl {

    private final ArrayList<Drawable> drawables = new ArrayList<>();

    private ViewOverlayApi14(Context context) {
        super(context);
    }

    /** The overlay already laid over the view's root, or a new one added to it. */
    static ViewOverlayApi14 createFrom(View view) {
        // The root must be a ViewGroup; otherwise this cast throws ClassCastException.
        ViewGroup root = (ViewGroup) view.getRootView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ViewOverlayApi14) {
                return (ViewOverlayApi14) root.getChildAt(i);
            }
        }
        ViewOverlayApi14 overlay = new ViewOverlayApi14(root.getContext());
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    @Override
    public void add(Drawable drawable) {
        if (!drawables.contains(drawable)) {
            drawables.add(drawable);
            drawable.setCallback(this);
            invalidate();
        }
    }

    @Override
    public void remove(Drawable drawable) {
        if (drawables.remove(drawable)) {
            drawable.setCallback(null);
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts invalidations from listed drawables, which arrive here through setCallback;
        // without this the view would ignore their redraw requests.
        return drawables.contains(who) || super.verifyDrawable(who);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Drawable drawable : drawables) {
            drawable.draw(canvas);
        }
    }
}
