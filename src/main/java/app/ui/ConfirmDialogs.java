/*
 * Shows two-button yes/no dialogs from the confirm_box layout and reports a yes through the
 * caller's ConfirmCallback. Each call builds a fresh Dialog, fills its text views, wires NO to
 * only dismiss and YES to run the callback and then dismiss, makes the window background
 * transparent and shows it. The callback is never called from NO or from any other way the dialog
 * closes, so callers get no signal for a refusal.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialogs
{
    /**
     * Sets only the body text, so the title and both button labels stay as the layout defines
     * them.
     */
    public static void showConfirm(final Context context, final String text, final ConfirmCallback confirmCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirm_box);
        final Button noButton = (Button)dialog.findViewById(R.id.dialogButtonNO);
        final Button yesButton = (Button)dialog.findViewById(R.id.dialogButtonYES);
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The callback runs before dismiss, so if onConfirm throws, dismiss is skipped and
                // the dialog stays open.
                confirmCallback.onConfirm();
                dialog.dismiss();
            }
        });
        // A color of 0 has zero alpha, making the window background transparent so only the
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
    
    /**
     * text is the body and title the heading. Unlike showConfirm, this relabels the buttons with the
     * cancel and ok strings.
     */
    public static void showConfirmWithTitle(final Context context, final String text, final String title, final ConfirmCallback confirmCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirm_box);
        final Button noButton = (Button)dialog.findViewById(R.id.dialogButtonNO);
        final Button yesButton = (Button)dialog.findViewById(R.id.dialogButtonYES);
        final TextView textView = (TextView)dialog.findViewById(R.id.text);
        final TextView titleView = (TextView)dialog.findViewById(R.id.title);
        noButton.setText(R.string.alert_cancel);
        yesButton.setText(R.string.alert_ok);
        titleView.setText(title);
        textView.setText(text);
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // As in showConfirm, the callback runs while the dialog is still showing and
                // dismiss happens only after it returns.
                confirmCallback.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
}
