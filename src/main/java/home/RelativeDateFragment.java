/*
 * Builds a title-less dialog of one active reminder's details from ready-made strings in its
 * argument bundle. Optional lines appear only when their values are present. Every button calls
 * back into the host Activity_List, so it must be shown from that activity. Delete follows the
 * host's deleteConfirmation setting; duplicate sits behind a popup menu.
 */
package home;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;

/**
 * Details of a tapped active reminder, from its argument bundle, with the relative date of its
 * next run and the edit, delete and duplicate actions of Activity_List.
 */
public class RelativeDateFragment extends DialogFragment {
    private int reminderId;
    private Activity_List activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any other host makes this cast throw ClassCastException; the field lets the click
        // handlers reach the host.
        activity = (Activity_List) requireActivity();
        Bundle bundle = getArguments();
        // The arguments must be set before showing; without them bundle is null and this throws.
        reminderId = bundle.getInt("bID");
        final Dialog dialog = new Dialog(activity);
        // requestFeature must come before setContentView, which would otherwise fail once content
        // exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_list_options);
        // A transparent window background leaves only the layout's own background drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView status = dialog.findViewById(R.id.txtViewStatus);
        status.setText(bundle.getString("bRELATIVE_DATE"));
        status.setVisibility(View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.txtViewTitle)).setText(bundle.getString("bTITLE"));
        ((ImageView) dialog.findViewById(R.id.ivCategory_pop)).setImageResource(bundle.getInt("bCATEGORY"));
        ((TextView) dialog.findViewById(R.id.txtViewNextRun)).setText(getString(R.string.label_next_run) + ":  " + bundle.getString("bNEXT_RUN"));
        ((TextView) dialog.findViewById(R.id.txtViewRptDesc)).setText(getString(R.string.label_repeat) + ":  " + bundle.getString("bRPT_DESC"));
        String description = bundle.getString("bDESC");
        // bDESC must be in the bundle, since a missing key gives null here; an empty string keeps
        // the line hidden.
        if (!description.isEmpty()) {
            showLine(dialog, R.id.txtViewDesc, description);
        }
        // Here bEND_DATE is a preformatted string, and "0" means no end date.
        if (!"0".equals(bundle.getString("bEND_DATE"))) {
            showLine(dialog, R.id.txtViewEndDate, getString(R.string.label_enddate) + ":  " + bundle.getString("bEND_DATE"));
        }
        // The check uses the bADVANCE_RUN number, but the shown text comes from bADVANCE_RUN_DESC.
        if (bundle.getLong("bADVANCE_RUN") > 0) {
            showLine(dialog, R.id.txtViewAdvanceRemind, getString(R.string.label_advance_reminder) + ":  " + bundle.getString("bADVANCE_RUN_DESC"));
        }

        dialog.findViewById(R.id.btnDismiss).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.btnEdit).setOnClickListener(v -> {
            // The dialog closes before the editor opens, so it is not left behind it.
            dismiss();
            activity.openEditor(reminderId);
        });
        dialog.findViewById(R.id.btnDelete).setOnClickListener(v -> {
            // Only the value 1 asks first; any other value deletes at once.
            if (activity.deleteConfirmation == 1) {
                ConfirmDialogs.showConfirm(activity, getString(R.string.confirm_delete_reminder), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Dismissed only on confirm, so cancelling the question leaves the details
                        // open.
                        dismiss();
                        activity.removeReminder(reminderId);
                    }
                });
            } else {
                dismiss();
                activity.removeReminder(reminderId);
            }
        });
        dialog.findViewById(R.id.btnMoreActions).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(activity, v);
            popup.inflate(R.menu.home_list_options_more);
            popup.setOnMenuItemClickListener((MenuItem item) -> {
                if (item.getItemId() == R.id.btn_duplicate) {
                    dismiss();
                    activity.copyReminder(reminderId);
                }
                // Returns false for every item, duplicate included, so the click is never reported
                // as consumed.
                return false;
            });
            popup.show();
        });
        return dialog;
    }

    private static void showLine(Dialog dialog, int id, String text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }
}
