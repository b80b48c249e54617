/* Stand-in for androidx.appcompat.view.ContextThemeWrapper (not served by the registries here):
   a context wrapper with its own theme built from a style, and that style's id. */
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

  private final int mThemeResource;

  public ContextThemeWrapper(Context base, int themeResId) {
    super(base, themeResId);
    mThemeResource = themeResId;
  }

  public int getThemeResId() {
    return mThemeResource;
  }
}
