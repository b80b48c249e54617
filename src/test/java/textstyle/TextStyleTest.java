/*
 * Checks that TextStyle reads a text appearance into its fields and writes it onto a TextPaint:
 * size, color, typeface, shadow, fake bold and letter spacing, and when its FontCallback answers.
 * Every style is read through one context themed with Light_Teal, so any theme attributes the
 * appearances use resolve there. The shared callback logs each answer as a string in calls, so a
 * test can check whether an answer came, how many came, and whether it came synchronously.
 * RecordingPaint keeps the values that the plain paint would lose.
 */
package textstyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextPaint;
import android.view.ContextThemeWrapper;

import alarm.daily.task.reminder.pro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Light_Teal);
    /**
     * JUnit builds a new test instance for each test method, so this log always starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    private final FontCallback callback = new FontCallback() {
        @Override
        public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
            // The synchronous flag is part of the logged text, so a test can tell an inline answer
            // ("retrieved true") from one posted to the looper.
            calls.add("retrieved " + fontResolvedSynchronously);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            // A failure logs its reason, so an assertion on calls shows why the font did not load.
            calls.add("failed " + reason);
        }
    };

    /** Keeps what the style sets; the plain paint drops shadow and fake bold under Robolectric. */
    private static class RecordingPaint extends TextPaint {
        float shadowRadius;
        int shadowColor;
        boolean fakeBold;
        /**
         * Boxed so that null means setLetterSpacing was never called, which is different from a
         * spacing of 0.
         */
        Float letterSpacing;

        @Override
        public void setShadowLayer(float radius, float dx, float dy, int color) {
            shadowRadius = radius;
            shadowColor = color;
        }

        @Override
        public void setFakeBoldText(boolean fakeBoldText) {
            fakeBold = fakeBoldText;
        }

        @Override
        public void setLetterSpacing(float spacing) {
            letterSpacing = spacing;
        }
    }

    @Test
    public void rowTitleAppearanceGoesOntoThePaint() {
        TextStyle style = new TextStyle(context, R.style.TextAppearance_Reminder_Today);
        assertEquals(18f, style.textSize, 0f);
        assertEquals(Typeface.BOLD, style.textStyle);
        assertEquals("sans-serif", style.fontFamily);

        TextPaint paint = new TextPaint();
        // Size, color and a typeface are on the paint as soon as this returns, before the font
        // resource answers.
        style.applyShadowAndColor(context, paint, callback);
        assertEquals(18f, paint.getTextSize(), 0f);
        assertEquals(style.textColor.getDefaultColor(), paint.getColor());
        assertNotNull(paint.getTypeface());
        // The font resource is requested and answers through the callback, after the post.
        assertTrue(calls.isEmpty());
        // Running the main looper delivers the posted font answer; exactly one callback must
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
    }

    @Test
    public void shadowIsReadAndAppliedWithDefaultBlackText() {
        // A platform style that defines a shadow; the radius 2.75 and color 0xBB000000 checked
        // below come from it. It sets no text color, so the paint must end up opaque black.
        TextStyle style = new TextStyle(context, android.R.style.Widget_KeyboardView);
        RecordingPaint paint = new RecordingPaint();
        style.applyShadowAndColor(context, paint, callback);
        assertEquals(2.75f, paint.shadowRadius, 0f);
        assertEquals(0xBB000000, paint.shadowColor);
        assertEquals(0xFF000000, paint.getColor());
    }

    @Test
    public void fontFamilyNameResolvesAtOnce() {
        // This platform appearance names a font family rather than a font resource, so fetchFont
        // must answer inline, with true, before it returns, and no looper idle is needed.
        TextStyle style = new TextStyle(context, android.R.style.TextAppearance_StatusBar_EventContent_Title);
        style.fetchFont(context, callback);
        assertEquals(List.of("retrieved true"), calls);
        // After the fetch, the cached typeface must be the same one that loadTypeface resolves.
        assertEquals(style.getTypeface(), style.loadTypeface(context));
    }

    @Test
    public void missingStyleBitsAreFakedAndLetterSpacingKeptWhenUnset() {
        TextStyle style = new TextStyle(context, R.style.TextAppearance_Reminder_Today);
        RecordingPaint paint = new RecordingPaint();
        // The style asks for BOLD but Typeface.DEFAULT has no bold, so bold must be faked. The
        // appearance sets no letter spacing, so the setter must not be called.
        style.applyTypefacePaint(paint, Typeface.DEFAULT);
        assertTrue(paint.fakeBold);
        assertNull(paint.letterSpacing);
        // DEFAULT_BOLD already carries bold, so the fake bold set by the previous call must be
        // turned off again.
        style.applyTypefacePaint(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.fakeBold);
    }
}
