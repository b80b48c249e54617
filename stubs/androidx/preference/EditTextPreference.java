/* Stand-in for androidx.preference.EditTextPreference (not served by the registries here): a
   stored string edited in a text box dialog. */
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextPreference extends DialogPreference {

    private String text;

    public EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getText() {
        return text;
    }

    /** Keeps and stores the text. */
    public void setText(String text) {
        this.text = text;
        persistString(text);
        notifyChanged();
    }

    @Override
    void onAttached() {
        String stored = getPersistedOrDefault();
        if (stored != null) {
            setText(stored);
        }
    }

    @Override
    void onClick() {
        final EditText editText = new EditText(getContext());
        editText.setText(text);
        editText.setSingleLine(true);
        new AlertDialog.Builder(getContext())
                .setTitle(getDialogTitle())
                .setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the typed text without a change-listener check, unlike AndroidX,
                        // whose dialog first calls callChangeListener and keeps the old text when
                        // it returns false.
                        setText(editText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
