/*
 * Shows a full-screen, untitled dialog describing one reminder, with edit, delete, reactivate and
 * duplicate actions. onCreateDialog sets reminderId and activity, fills the views from the
 * arguments and wires the click listeners. Every listener depends on those two fields. Each action
 * dismisses the dialog before forwarding the reminder id to the host, and the dialog also
 * dismisses itself whenever it is paused.
 */
package app.home.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import alarm.daily.task.reminder.pro.R;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.RepeatFormatter;
import home.Activity_List;

/**
 * All content comes from the argument bundle. The host must be an Activity_List, because onCreateDialog casts
 * to it.
 */
public class ReminderOptionsDialog extends DialogFragment {
    /**
     * Read from the bID argument in onCreateDialog; getInt gives 0 if that key is absent.
     */
    int reminderId;
    Activity_List activity;

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            activity.openEditor(reminderId);
        }
    };

    /**
     * When the host's deleteConfirmation is 1, removal waits for the confirm callback and this
     * dialog stays open until then. Any other value removes the reminder at once.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (activity.deleteConfirmation == 1) {
                ConfirmDialogs.showConfirm(requireActivity(),
                        getString(R.string.confirm_delete_reminder), new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                dismiss();
                                activity.removeReminder(reminderId);
                            }
                        });
            } else {
                dismiss();
                activity.removeReminder(reminderId);
            }
        }
    };

    {
        new RepeatFormatter();
    }

    /**
     * Opens a popup menu anchored to the tapped button. Only the duplicate item has an action, and
     * returning false reports the click as not consumed.
     */
    private View.OnClickListener moreActionsListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            PopupMenu popup = new PopupMenu(requireActivity(), view);

            //adding click listener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.btn_duplicate) {
                        ReminderOptionsDialog.this.duplicateReminder();
                    }
                    return false;
                }
            });
            //inflating menu from xml resource
            popup.inflate(R.menu.home_list_options_more);
            //displaying the popup
            popup.show();
        }
    };

    private View.OnClickListener activateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            activity.reactivateReminder(reminderId);
        }
    };

    /**
     * Dismisses first, then asks the host to copy the reminder under the same id.
     */
    private void duplicateReminder() {
        dismiss();
        activity.copyReminder(reminderId);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (Activity_List) requireActivity();
        final Dialog dialog = new Dialog(activity);

        // requestFeature has to run before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.home_list_options);
        // Makes the window background transparent, so only the inflated layout draws the dialog's
        // look.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        //Get the arguments
        Bundle bundle = getArguments();
        reminderId = bundle.getInt("bID");

        TextView btnActivate = (TextView) dialog.findViewById(R.id.btnActivate);
        TextView txtViewStatus = (TextView) dialog.findViewById(R.id.txtViewStatus);
        TextView txtViewTitle = (TextView) dialog.findViewById(R.id.txtViewTitle);
        TextView txtViewDesc = (TextView) dialog.findViewById(R.id.txtViewDesc);
        ImageButton btnMoreActions = (ImageButton) dialog.findViewById(R.id.btnMoreActions);
        TextView txtViewNextRun = (TextView) dialog.findViewById(R.id.txtViewNextRun);
        TextView txtViewEndDate = (TextView) dialog.findViewById(R.id.txtViewEndDate);
        TextView txtViewAdvRemnd = (TextView) dialog.findViewById(R.id.txtViewAdvanceRemind);
        TextView txtViewRptDesc = (TextView) dialog.findViewById(R.id.txtViewRptDesc);
        ImageView ivCategory_pop = (ImageView) dialog.findViewById(R.id.ivCategory_pop);

        TextView btnEdit = (TextView) dialog.findViewById(R.id.btnEdit);
        TextView btnDismiss = (TextView) dialog.findViewById(R.id.btnDismiss);
        TextView btnDelete = (TextView) dialog.findViewById(R.id.btnDelete);

        txtViewTitle.setMovementMethod(new ScrollingMovementMethod());
        txtViewDesc.setMovementMethod(new ScrollingMovementMethod());

        txtViewStatus.setVisibility(View.VISIBLE);
        //If reminder is non-repeating, check to see if it can be activated
        if (bundle.getString("bRPT_TYPE").equals("NA")) {
            txtViewNextRun.setText(getString(R.string.label_scheduled_at) + " " + bundle.getString("bNEXT_RUN"));

            if (bundle.getBoolean("bIsNextRunFutureDate")) {
                btnActivate.setVisibility(View.VISIBLE);
                btnActivate.setOnClickListener(activateListener);
            }
        } else { //For repeating reminder, show last scheduled date
            txtViewNextRun.setText(getString(R.string.label_last_scheduled) + ":  " + bundle.getString("bNEXT_RUN"));

            // An end date string of "0" keeps the end date line hidden.
            if (!bundle.getString ("bEND_DATE").equals("0")) { //Show end date of reminder if available
                txtViewEndDate.setText(getString(R.string.label_enddate) + ":  " + bundle.getString("bEND_DATE"));
                txtViewEndDate.setVisibility(View.VISIBLE);
            }
            // Repeating reminders use bIsEndRunFutureDate instead, so one whose end date is still
            // ahead can be reactivated.
            if (bundle.getBoolean("bIsEndRunFutureDate")) {
                btnActivate.setVisibility(View.VISIBLE);
                btnActivate.setOnClickListener(activateListener);
            }
        }

        // bADVANCE_RUN is only tested for being positive; the text shown comes from
        // bADVANCE_RUN_DESC.
        if (bundle.getLong("bADVANCE_RUN")>0) { //Show advance reminder date if enabled
            txtViewAdvRemnd.setText(getString(R.string.label_advance_reminder) + ":  " + bundle.getString("bADVANCE_RUN_DESC"));
            txtViewAdvRemnd.setVisibility(View.VISIBLE);
        }

        // C_M and C_A select the manual and expired completion labels. Any other status leaves the
        // layout's own text in a view that was already made visible above.
        if (bundle.getString("bSTATUS").equals("C_M")) {
            txtViewStatus.setText(R.string.label_completed_manual);
        } else if (bundle.getString("bSTATUS").equals("C_A")){
            txtViewStatus.setText(R.string.label_completed_expired);
        }
        txtViewTitle.setText(bundle.getString("bTITLE"));
        txtViewRptDesc.setText(getString(R.string.label_repeat) + ":  " + bundle.getString("bRPT_DESC"));
        // bCATEGORY holds a drawable resource id that is set directly on the image.
        ivCategory_pop.setImageResource(bundle.getInt("bCATEGORY"));

        // bDESC must be non-null. Only a non-empty description is set and made visible.
        if (bundle.getString("bDESC").isEmpty()) { //Reminder description is empty, let the title use more lines
            txtViewTitle.setMaxLines(7);
        } else {
            txtViewDesc.setText(bundle.getString("bDESC"));
            txtViewDesc.setVisibility(View.VISIBLE);
        }

        // Listeners are attached last, once reminderId and activity have both been assigned.
        btnEdit.setOnClickListener(editListener);
        btnDismiss.setOnClickListener(dismissListener);
        btnDelete.setOnClickListener(deleteListener);
        btnMoreActions.setOnClickListener(moreActionsListener);

        return dialog;
    }
}
