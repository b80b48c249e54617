/* Stand-in for androidx.core.widget.CompoundButtonCompat (not served by the registries here):
   reads and sets a compound button's button tint through the platform API. */
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public final class CompoundButtonCompat {

  private CompoundButtonCompat() {
  }

  public static ColorStateList getButtonTintList(CompoundButton button) {
    return button.getButtonTintList();
  }

  public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
    button.setButtonTintList(tint);
  }
}
