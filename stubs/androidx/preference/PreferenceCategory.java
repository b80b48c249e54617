/* Stand-in for androidx.preference.PreferenceCategory (not served by the registries here): a titled
   section; its title shows as a header row above its preferences. */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
