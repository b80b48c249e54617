/*
 * Scales the corner with the bounds. For example, percent 0.5 on a 200 by 80 rect gives 0.5 × 80 =
 * 40.
 */
package shape;

import android.graphics.RectF;

/** A corner size as a fraction of the shorter side of the bounds. */
public final class RelativeCornerSize implements CornerSize {

  private final float percent;

  public RelativeCornerSize(float percent) {
    this.percent = percent;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return percent * Math.min(bounds.width(), bounds.height());
  }
}
