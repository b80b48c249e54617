/* Stand-in for androidx.appcompat.widget.AppCompatCheckBox (not served by the registries here):
   the platform CheckBox, which tints its button itself on the API levels this app runs on. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Unlike AppCompat's class, there is no constructor that takes only a Context.
 */
public class AppCompatCheckBox extends CheckBox {

  public AppCompatCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AppCompatCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
