/* Stand-in for androidx.preference.PreferenceGroup (not served by the registries here): a
   preference holding other preferences, in xml order. */
package androidx.preference;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;

public abstract class PreferenceGroup extends Preference {

    final ArrayList<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only appends, unlike AndroidX, which also attaches a preference added to a group that is
     * already attached.
     */
    void addPreference(Preference preference) {
        children.add(preference);
    }

    /** The preference with this key here or in a nested group; null when none has it. */
    @SuppressWarnings("unchecked")
    <T extends Preference> T findPreference(CharSequence key) {
        for (Preference child : children) {
            if (TextUtils.equals(key, child.getKey())) {
                return (T) child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    @Override
    void attach(PreferenceManager preferenceManager) {
        super.attach(preferenceManager);
        for (Preference child : children) {
            child.attach(preferenceManager);
        }
    }
}
