/*
 * Replaces each ViewUtilsBase operation that View offers directly at this level with a direct
 * call; clearAnimations and clearNonTransitionState stay inherited. Because transition alpha now
 * goes to View itself, the base class's map of each view's own alpha is never filled at this
 * level.
 */
package app.transition;

import android.graphics.Matrix;
import android.view.View;

/**
 * API 29 level, where View offers transition alpha, transition visibility, bounds and matrix
 * mapping itself.
 */
class ViewUtilsApi29 extends ViewUtilsApi23 {

    @Override
    float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    void setBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
