/*
 * Maps a shape's bounds to the size of one corner.
 */
package shape;

import android.graphics.RectF;

/** The size of a shape's corner, possibly depending on the shape's bounds. */
public interface CornerSize {
  float getCornerSize(RectF bounds);
}
