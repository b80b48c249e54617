/*
 * Provides static view helpers for transitions. Most of them forward to one version-specific
 * implementation that is chosen by SDK level once, when the class loads. Overlay and window-id
 * wrappers are built fresh on each call, with the version choice made at that point.
 * TRANSITION_ALPHA exposes the transition alpha as a Property, so property-based animation can
 * read and write it through the same implementation.
 */
package app.transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

class ViewUtils {

    /**
     * Assigned exactly once in the static block and shared by every forwarding method below.
     */
    private static final ViewUtilsBase impl;

    static final Property<View, Float> TRANSITION_ALPHA;

    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // Checks run from newest to oldest, so the highest matching level wins. For example, SDK
        // 24 fails the Q test and then matches M, which selects ViewUtilsApi23.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            impl = new ViewUtilsApi29();
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            impl = new ViewUtilsApi23();
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            impl = new ViewUtilsApi22();
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            impl = new ViewUtilsApi21();
        } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            impl = new ViewUtilsApi19();
        } else {
            impl = new ViewUtilsBase();
        }
        // Get and set route through the static methods and so through impl. Setting a null value
        // fails when the boxed Float is unboxed.
        TRANSITION_ALPHA = new Property<View, Float>(Float.class, "transitionAlpha") {
            @Override
            public Float get(View view) {
                return ViewUtils.getTransitionAlpha(view);
            }

            @Override
            public void set(View view, Float value) {
                ViewUtils.setTransitionAlpha(view, value);
            }
        };

        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect clipBounds) {
                ViewCompat.setClipBounds(view, clipBounds);
            }
        };
    }

    static void clearAnimations(View view) {
        impl.clearAnimations(view);
    }

    /**
     * Returns a new wrapper on each call. Below API 18 the wrapper comes from the createFrom
     * factory rather than a constructor.
     */
    static ViewOverlayImpl getOverlay(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new ViewOverlayApi18(view);
        } else {
            return ViewOverlayApi14.createFrom(view);
        }
    }

    static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    /**
     * Below API 18 the id wraps the view's window token rather than the view itself, so it
     * reflects whatever token the view has when this is called.
     */
    static WindowIdImpl getWindowId(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new WindowIdApi18(view);
        } else {
            return new WindowIdApi14(view.getWindowToken());
        }
    }

    static void clearNonTransitionState(View view) {
        impl.clearNonTransitionState(view);
    }

    static void setBounds(View view, int left, int top, int right, int bottom) {
        impl.setBounds(view, left, top, right, bottom);
    }

    static void setTransitionAlpha(View view, float alpha) {
        impl.setTransitionAlpha(view, alpha);
    }

    static void setTransitionVisibility(View view, int visibility) {
        impl.setTransitionVisibility(view, visibility);
    }

    static void transformMatrixToGlobal(View view, Matrix matrix) {
        impl.transformMatrixToGlobal(view, matrix);
    }

    static void transformMatrixToLocal(View view, Matrix matrix) {
        impl.transformMatrixToLocal(view, matrix);
    }
}
