/* Stand-in for com.google.android.material.internal.ThemeEnforcement (not served by the
   registries here): obtains a view's styled attributes. The app's themes are platform themes, so
   there is no library theme to enforce. */
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class ThemeEnforcement {

  private ThemeEnforcement() {
  }

  public static TypedArray obtainStyledAttributes(
      Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
    // Skips the library's theme check, which throws IllegalArgumentException under a non-AppCompat
    // theme.
    return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
  }
}
