/*
 * Runs ViewUtils helpers on a view inside a parent under Robolectric. It checks that transition
 * alpha, bounds, the global matrix and transition visibility land on the view's own fields.
 */
package app.transition;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Test
    public void routesToTheViewsOwnTransitionApi() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view);

        ViewUtils.setTransitionAlpha(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        // Transition alpha is kept apart from the view's alpha, which stays 1.
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(0.25f, ViewUtils.TRANSITION_ALPHA.get(view), 0f);

        ViewUtils.setBounds(parent, 0, 0, 100, 100);
        ViewUtils.setBounds(view, 10, 20, 30, 60);
        parent.scrollTo(0, 5);
        Matrix matrix = new Matrix();
        // The view's top-left is at (10, 20) in the parent, and scrolling the parent by 5 moves it
        // to (10, 15). The parent sits at the origin, so it adds nothing.
        ViewUtils.transformMatrixToGlobal(view, matrix);
        float[] point = {0, 0};
        matrix.mapPoints(point);
        assertEquals(10f, point[0], 0f);
        assertEquals(15f, point[1], 0f);

        ViewUtils.setTransitionVisibility(view, View.INVISIBLE);
        // Transition visibility shows up through the plain getVisibility.
        assertEquals(View.INVISIBLE, view.getVisibility());
    }
}
