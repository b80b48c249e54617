/* Stand-in for androidx.core.view.ViewCompat (not served by the registries here): the clip
   bounds of a view through the platform API. */
package androidx.core.view;

import android.graphics.Rect;
import android.view.View;

public final class ViewCompat {

  private ViewCompat() {
  }

  public static Rect getClipBounds(View view) {
    return view.getClipBounds();
  }

  public static void setClipBounds(View view, Rect clipBounds) {
    view.setClipBounds(clipBounds);
  }
}
