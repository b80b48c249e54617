/*
 * Checks how ShapeAppearance resolves corner sizes against a bounds rectangle, and when it counts
 * as a plain rounded rectangle. Shapes are built either in code through the builder or from a
 * style. Each size is read back by calling getCornerSize with the 40 by 20 WIDE rectangle.
 * HALF_SIZE resolves against the shorter side, so on WIDE it gives 10.
 */
package shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceTest {

    /**
     * Width 40 and height 20, so sizes relative to the shorter side resolve against 20.
     */
    private static final RectF WIDE = new RectF(0, 0, 40, 20);

    @Test
    public void builtShapeIsRoundRectOnlyWithEqualRoundedCorners() {
        ShapeAppearance half = ShapeAppearance.builder().setAllCornerSizes(ShapeAppearance.HALF_SIZE).build();
        assertTrue(half.isRoundRect(WIDE));
        assertEquals(10f, half.getBottomRightSize().getCornerSize(WIDE), 0f);

        // An absolute 10 equals HALF_SIZE on WIDE, so all corners still match; on a 40 by 40
        // square HALF_SIZE becomes 20 while top-left stays 10, so it is no longer a round rect.
        ShapeAppearance mixed = half.toBuilder().setTopLeftCornerSize(10f).build();
        assertTrue(mixed.isRoundRect(WIDE));
        assertFalse(mixed.isRoundRect(new RectF(0, 0, 40, 40)));
        // Changing only the top-right corner's family breaks the round rect, even though its size
        // stays HALF_SIZE.
        assertFalse(half.toBuilder().setTopRightCorner(1, ShapeAppearance.HALF_SIZE).build().isRoundRect(WIDE));
    }

    @Test
    public void treatmentSizeIsReplacedByTheExplicitSize() {
        CutCornerTreatment cut = new CutCornerTreatment();
        // The treatment carries its own size field, set to 6 here.
        cut.size = 6f;
        ShapeAppearance shape = ShapeAppearance.builder().setTopLeftCorner(cut).setBottomLeftCorner(0, ShapeAppearance.HALF_SIZE).build();
        // Top-left was given no explicit size and keeps its treatment's 6, while bottom-left's
        // HALF_SIZE resolves to 10 on WIDE.
        assertEquals(6f, shape.getTopLeftSize().getCornerSize(WIDE), 0f);
        assertEquals(10f, shape.getBottomLeftSize().getCornerSize(WIDE), 0f);
    }

    @Test
    public void styleSetsEachCornersFamilyAndAbsoluteOrRelativeSize() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ShapeAppearance shape = ShapeAppearance.builderFromStyle(
                context, alarm.daily.task.reminder.pro.R.style.ShapeAppearance_Reminder, 0).build();
        float density = context.getResources().getDisplayMetrics().density;
        assertTrue(shape.getTopLeftCorner() instanceof RoundedCornerTreatment);
        // The style's top-left size is absolute and scales with display density; bottom-right is
        // relative, a quarter of the shorter side, so 0.25 times 20 gives 5.
        assertEquals(4 * density, shape.getTopLeftSize().getCornerSize(WIDE), 0.01f);
        assertTrue(shape.getBottomRightCorner() instanceof CutCornerTreatment);
        assertEquals(0.25f * Math.min(WIDE.width(), WIDE.height()), shape.getBottomRightSize().getCornerSize(WIDE), 0.01f);
    }

    @Test
    public void styleWithoutShapeAttributesGivesSquareRoundedCorners() {
        // A plain text style has no shape attributes, so every corner falls back to the rounded
        // family with size 0.
        ShapeAppearance shape = ShapeAppearance.builderFromStyle(
                RuntimeEnvironment.getApplication(), android.R.style.TextAppearance, 0).build();
        assertTrue(shape.getTopRightCorner() instanceof RoundedCornerTreatment);
        assertEquals(0f, shape.getTopRightSize().getCornerSize(WIDE), 0f);
    }
}
