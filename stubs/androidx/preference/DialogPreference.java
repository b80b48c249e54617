/* Stand-in for androidx.preference.DialogPreference (not served by the registries here): a
   preference whose row opens a dialog, titled by android:dialogTitle or else the row title. */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public abstract class DialogPreference extends Preference {

    private CharSequence dialogTitle;

    public DialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialogTitle = attrText(context, attrs, android.R.attr.dialogTitle);
    }

    public void setDialogTitle(CharSequence dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Package-private here, while AndroidX makes getDialogTitle public.
     */
    CharSequence getDialogTitle() {
        return dialogTitle != null ? dialogTitle : getTitle();
    }
}
