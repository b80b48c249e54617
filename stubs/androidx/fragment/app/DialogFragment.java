/* Stand-in for androidx.fragment.app.DialogFragment (not served by the registries here): a fragment
   shown as the Dialog from onCreateDialog; dismiss() closes the dialog and removes the fragment. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment {

    private Dialog dialog;
    private boolean cancelable = true;
    private boolean dismissed = true;
    private boolean viewDestroyed;

    private final DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface d) {
            // A dismiss from the dialog itself (cancel, back) also removes the fragment.
            if (!viewDestroyed) {
                dismiss();
            }
        }
    };

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().remove(this).commit();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            viewDestroyed = false;
            dialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.hide();
        }
    }

    @Override
    void performCreateView() {
        if (containerId != 0) {
            super.performCreateView();
            return;
        }
        // The dialog and view always get null saved state, and nothing is restored here; the
        // library passes the fragment's saved instance state.
        dialog = onCreateDialog(null);
        view = onCreateView(LayoutInflater.from(dialog.getContext()), null, null);
        if (view != null) {
            dialog.setContentView(view);
            onViewCreated(view, null);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(dismissListener);
    }

    @Override
    void performDestroyView() {
        if (dialog != null) {
            viewDestroyed = true;
            dialog.dismiss();
            dialog = null;
        }
        super.performDestroyView();
    }
}
