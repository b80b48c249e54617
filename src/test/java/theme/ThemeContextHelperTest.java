/*
 * Checks how ThemeContextHelper.wrapWithStyle builds a themed context from a view's attributes.
 * The style named by materialThemeOverlay becomes the theme of a wrapper. A context that is
 * already wrapped, or a set without the attribute, comes back as the same object. An android:theme
 * given on the view decides the colors over the overlay.
 */
package theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import alarm.daily.task.reminder.pro.R;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeContextHelperTest {

    /**
     * Reads the accent color the context's theme resolves. resolveRefs is true, so value.data
     * holds the final color rather than a reference.
     */
    private static int accent(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    @Test
    public void wrapsContextInTheStyleTheAttributesName() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/Dark_Teal").build();

        Context wrapped = ThemeContextHelper.wrapWithStyle(app, attrs, 0, 0);
        assertEquals(R.style.Dark_Teal, ((ContextThemeWrapper) wrapped).getThemeResId());
        assertEquals(0xFF64FFDA, accent(wrapped));
        // Wrapping the wrapper again must return it unchanged, so the overlay is not stacked
        // twice.
        assertSame(wrapped, ThemeContextHelper.wrapWithStyle(wrapped, attrs, 0, 0));
        // With no overlay attribute the original context is returned, and no wrapper is made.
        assertSame(app, ThemeContextHelper.wrapWithStyle(app, Robolectric.buildAttributeSet().build(), 0, 0));
    }

    @Test
    public void viewThemeOverridesTheStyle() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@style/Dark_Teal")
                .addAttribute(android.R.attr.theme, "@style/Light_Pomegranate").build();
        Context wrapped = ThemeContextHelper.wrapWithStyle(RuntimeEnvironment.getApplication(), attrs, 0, 0);
        // The accent is the one from android:theme's Light_Pomegranate, not the 0xFF64FFDA that
        // Dark_Teal gives in the test above.
        assertEquals(0xFF2196F3, accent(wrapped));
    }
}
