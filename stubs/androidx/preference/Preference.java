/* Stand-in for androidx.preference.Preference (not served by the registries here): one row of a
   preference screen with key, title and summary from its xml attributes; a click goes to the click
   listener, then to the row's own action. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class Preference {

    public interface OnPreferenceClickListener {
        /** True when the click is handled and the row's own action must not run. */
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private final String key;
    private CharSequence title;
    private CharSequence summary;
    /** android:defaultValue, written on attach when nothing is stored under the key. */
    final String defaultValue;
    private PreferenceManager manager;
    private OnPreferenceClickListener clickListener;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        CharSequence keyText = attrText(context, attrs, android.R.attr.key);
        key = keyText == null ? null : keyText.toString();
        title = attrText(context, attrs, android.R.attr.title);
        summary = attrText(context, attrs, android.R.attr.summary);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.defaultValue});
        defaultValue = a.getString(0);
        a.recycle();
    }

    /** One android: attribute as text, references resolved; null when absent. */
    static CharSequence attrText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    public Context getContext() {
        return context;
    }

    String getKey() {
        return key;
    }

    CharSequence getTitle() {
        return title;
    }

    CharSequence getSummary() {
        return summary;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        notifyChanged();
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
        notifyChanged();
    }

    public void setSummary(int summaryResId) {
        setSummary(context.getString(summaryResId));
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    /** Lets the preference add its own values to its row's accessibility info; a plain row adds none. */
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
    }

    /** A tap on the row. */
    void performClick() {
        // Taps are never refused here, unlike AndroidX, where a disabled or unselectable row
        // ignores the tap before any listener is asked.
        if (clickListener != null && clickListener.onPreferenceClick(this)) {
            return;
        }
        onClick();
    }

    /** The row's own action; a plain preference has none. */
    void onClick() {
    }

    void attach(PreferenceManager preferenceManager) {
        manager = preferenceManager;
        onAttached();
    }

    /** Called once the preference belongs to a manager: a valued preference loads its value here. */
    void onAttached() {
    }

    /** The stored value, else the xml default (null when there is neither). */
    String getPersistedOrDefault() {
        if (manager == null || key == null) {
            return defaultValue;
        }
        return manager.getSharedPreferences().getString(key, defaultValue);
    }

    /** Stores the value under the key; SharedPreferences tells its listeners when it changed. */
    void persistString(String value) {
        // Writes even when the stored value is already the same, unlike AndroidX, which skips a
        // write that would change nothing.
        if (manager == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = manager.getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /** Binds the shown rows again. */
    void notifyChanged() {
        // Rebinds every row, unlike AndroidX, which asks the adapter to rebind only this
        // preference's row.
        if (manager != null && manager.adapter != null) {
            manager.adapter.notifyDataSetChanged();
        }
    }
}
