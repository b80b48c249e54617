/* Stand-in for androidx.preference.PreferenceFragmentCompat (not served by the registries here): a
   fragment that builds its preferences in onCreatePreferences and shows them as a scrolling list
   of rows. */
package androidx.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PreferenceFragmentCompat extends Fragment {

    private PreferenceManager preferenceManager;
    private PreferenceGroup preferenceScreen;
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getContext());
        // Always passes a null root key, unlike AndroidX, which reads it from the fragment's
        // arguments.
        onCreatePreferences(savedInstanceState, null);
    }

    /** Builds the screen, usually with setPreferencesFromResource. rootKey names a sub-screen or is null. */
    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);

    /** Inflates a res/xml preference file as this screen; a key shows only the group with that key. */
    public void setPreferencesFromResource(int preferencesResId, String key) {
        PreferenceGroup root = preferenceManager.inflateFromResource(getContext(), preferencesResId);
        if (key != null) {
            Preference sub = root.findPreference(key);
            if (!(sub instanceof PreferenceGroup)) {
                throw new IllegalArgumentException("Preference object with key " + key + " is not a PreferenceScreen");
            }
            root = (PreferenceGroup) sub;
        }
        preferenceScreen = root;
        bindList();
    }

    public <T extends Preference> T findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.<T>findPreference(key);
    }

    public PreferenceManager getPreferenceManager() {
        return preferenceManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the list in a ScrollView, unlike AndroidX, whose view holds a RecyclerView that
        // scrolls by itself.
        ScrollView scroll = new ScrollView(inflater.getContext());
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        scroll.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindList();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        list = null;
        preferenceManager.adapter = null;
    }

    private void bindList() {
        if (list == null || preferenceScreen == null) {
            return;
        }
        preferenceManager.adapter = new PreferenceGroupAdapter(preferenceScreen);
        list.setAdapter(preferenceManager.adapter);
    }
}
