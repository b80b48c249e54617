/*
 * Blends two packed ARGB colors for an Android animator. Red, green and blue are each scaled to
 * 0..1 and raised to the power 2.2, then mixed linearly by the animation fraction. The mix is
 * raised to 1/2.2 and packed back into an int, while alpha is mixed linearly with no curve. One
 * shared instance is returned by getInstance.
 */
package app.animation;

import android.animation.TypeEvaluator;

/** This evaluator can be used to perform type interpolation between integer
 * values that represent ARGB colors. */
public class GammaColorEvaluator implements TypeEvaluator<Integer> {

    private static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    public static GammaColorEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        final double Gamma = 2.2;

        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = (float) Math.pow(((startValue >> 16) & 0xff) / 255.0f, Gamma);
        float startG = (float) Math.pow(((startValue >>  8) & 0xff) / 255.0f, Gamma);
        float startB = (float) Math.pow(( startValue        & 0xff) / 255.0f, Gamma);

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = (float) Math.pow(((endValue >> 16) & 0xff) / 255.0f, Gamma);
        float endG = (float) Math.pow(((endValue >>  8) & 0xff) / 255.0f, Gamma);
        float endB = (float) Math.pow(( endValue        & 0xff) / 255.0f, Gamma);

        // Interpolate in the gamma 2.2 RGB space.
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);

        // Raising to 1/2.2 undoes the earlier power. For example, black (0) to white (255) at
        // fraction 0.5 gives a linear 0.5, which becomes about 0.73 × 255 ≈ 186 rather than 128.
        r = (float) Math.pow(r, 1 / Gamma) * 255.0f;
        g = (float) Math.pow(g, 1 / Gamma) * 255.0f;
        b = (float) Math.pow(b, 1 / Gamma) * 255.0f;

        // Each channel is rounded and shifted into its own byte. An alpha above 127 makes the int
        // negative, which is still a valid packed color.
        return Math.round(a * 255.0f) << 24 |
               Math.round(r) << 16 |
               Math.round(g) << 8 |
               Math.round(b);

    }
}
