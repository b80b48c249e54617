/*
 * Tests ThemeTintCheckBox under the Light_Teal theme. With theme colours on, the button tint
 * follows the theme's accent and foreground. Turning it off clears the tint. An explicit
 * buttonTint in the attributes wins over theme colours. Each test builds a fresh themed activity.
 */
package app.ui.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.widget.CheckBox;

import alarm.daily.task.reminder.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeTintCheckBoxTest {

    /**
     * Both sets include state_enabled, so the colours read are those of an enabled box.
     */
    private static final int[] CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};
    private static final int[] UNCHECKED = {android.R.attr.state_enabled};
    /** Light_Teal's accent, and its black foreground at 0.54 over the light background. */
    private static final int ACCENT = 0xFFFF5722;
    private static final int UNCHECKED_COLOR = 0xFF737373;

    private static Activity tealActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        controller.get().setTheme(R.style.Light_Teal);
        // The theme is set before setup, which runs onCreate, so views inflate under Light_Teal.
        return controller.setup().get();
    }

    private static int color(CheckBox box, int[] state) {
        // Lookups that miss the list give 0. A null tint list makes this throw, so only call it
        // where a list is expected.
        return box.getButtonTintList().getColorForState(state, 0);
    }

    @Test
    public void weekdayBoxesTakeThemeColoursWhenShownAndClearWhenUnasked() {
        Activity activity = tealActivity();
        activity.setContentView(R.layout.create_repeat_weekdays);
        ThemeTintCheckBox sunday = activity.findViewById(R.id.chk_sun);

        assertEquals(ACCENT, color(sunday, CHECKED));
        assertEquals(UNCHECKED_COLOR, color(sunday, UNCHECKED));
        // Switching theme colours off leaves no tint list at all, rather than a default one.
        sunday.setUseMaterialThemeColors(false);
        assertNull(sunday.getButtonTintList());
    }

    @Test
    public void unaskedBoxStaysUntintedUntilAskedInCode() {
        Activity activity = tealActivity();
        // An empty attribute set means theme colours were not asked for, so the box starts with no
        // tint.
        ThemeTintCheckBox box = new ThemeTintCheckBox(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(box);
        assertNull(box.getButtonTintList());

        box.setUseMaterialThemeColors(true);
        assertEquals(ACCENT, color(box, CHECKED));
    }

    @Test
    public void layoutButtonTintIsKeptOverThemeColours() {
        Activity activity = tealActivity();
        ThemeTintCheckBox box = new ThemeTintCheckBox(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTint, "#ff00ff00")
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        activity.setContentView(box);
        // valueOf gives a single-colour list, so the green from buttonTint is what the checked
        // state returns.
        assertEquals(ColorStateList.valueOf(0xff00ff00).getDefaultColor(), color(box, CHECKED));
    }
}
