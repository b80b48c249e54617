/*
 * Gives transition code one place for changes to view geometry, alpha and visibility, with
 * subclasses per platform level overriding what their level can do directly. Transition alpha is
 * emulated. The first setTransitionAlpha remembers the view's current alpha, later calls multiply
 * that remembered value, and getTransitionAlpha divides it back out. clearNonTransitionState
 * forgets the remembered value. Both matrix methods recurse to the root first and then apply each
 * level going down, so the global and local mappings undo each other.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View operations done with the API every supported level has. The transition alpha is laid
 * over the view's own alpha, which is kept until the transition's state is cleared.
 */
class ViewUtilsBase {

    /**
     * Weak keys let views that are no longer referenced be collected without an explicit clear.
     */
    private final Map<View, Float> ownAlpha = new WeakHashMap<>();

    void clearAnimations(View view) {
        view.clearAnimation();
    }

    float getTransitionAlpha(View view) {
        Float own = ownAlpha.get(view);
        // For example, with a remembered alpha of 0.8 and a current view alpha of 0.4, this
        // returns 0.5. A view with nothing remembered, or with a remembered alpha of 0, reads as
        // 1.
        return own == null || own == 0f ? 1f : view.getAlpha() / own;
    }

    void setTransitionAlpha(View view, float alpha) {
        Float own = ownAlpha.get(view);
        if (own == null) {
            own = view.getAlpha();
            ownAlpha.put(view, own);
        }
        view.setAlpha(own * alpha);
    }

    void clearNonTransitionState(View view) {
        ownAlpha.remove(view);
    }

    void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    /** Maps the view's coordinates to the window's, parent by parent. */
    void transformMatrixToGlobal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToGlobal(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            matrix.preConcat(viewMatrix);
        }
    }

    /** Maps the window's coordinates to the view's, parent by parent. */
    void transformMatrixToLocal(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            transformMatrixToLocal(parentView, matrix);
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix viewMatrix = view.getMatrix();
        if (!viewMatrix.isIdentity()) {
            Matrix inverse = new Matrix();
            if (viewMatrix.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }
}
