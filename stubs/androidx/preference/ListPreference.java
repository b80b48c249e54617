/* Stand-in for androidx.preference.ListPreference (not served by the registries here): a stored
   string chosen among android:entryValues, shown by android:entries; its row opens a single-choice
   list. */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends DialogPreference {

    private CharSequence[] entries;
    private CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = attrTextArray(context, attrs, android.R.attr.entries);
        entryValues = attrTextArray(context, attrs, android.R.attr.entryValues);
    }

    private static CharSequence[] attrTextArray(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence[] array = a.getTextArray(0);
        a.recycle();
        return array;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        this.entryValues = entryValues;
    }

    public String getValue() {
        return value;
    }

    /** Keeps and stores the value. */
    public void setValue(String value) {
        // Always stores and notifies, unlike AndroidX, which skips both when the new value equals
        // the one already set.
        this.value = value;
        persistString(value);
        notifyChanged();
    }

    /** Position of the value in android:entryValues, -1 when absent. */
    public int findIndexOfValue(String value) {
        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                if (TextUtils.equals(entryValues[i], value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    void onAttached() {
        String stored = getPersistedOrDefault();
        if (stored != null) {
            setValue(stored);
        }
    }

    @Override
    void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle())
                .setSingleChoiceItems(entries, findIndexOfValue(value), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stores the chosen value without a change-listener check, unlike
                        // AndroidX, whose list dialog keeps the old value when callChangeListener
                        // returns false.
                        setValue(entryValues[which].toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
