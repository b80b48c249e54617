/*
 * Checks that a colour halfway from black to white is 0xFFBABABA, brighter than a linear midpoint,
 * with alpha kept at 0xFF.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GammaColorEvaluatorTest {

    @Test
    public void blackToWhiteHalfwayIsBrighterThanLinear() {
        int mid = GammaColorEvaluator.getInstance().evaluate(0.5f, 0xFF000000, 0xFFFFFFFF);
        assertEquals(0xFFBABABA, mid);
    }
}
