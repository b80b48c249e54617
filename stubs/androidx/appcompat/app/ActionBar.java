/* Stand-in for androidx.appcompat.app.ActionBar (not served by the registries here): the action bar
   that an AppCompatActivity shows in its Toolbar. */
package androidx.appcompat.app;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {

    private final Toolbar toolbar;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        Drawable up = null;
        if (showHomeAsUp) {
            TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
            up = a.getDrawable(0);
            a.recycle();
        }
        toolbar.setNavigationIcon(up);
    }
}
