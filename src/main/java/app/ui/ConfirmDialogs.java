package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Yes/no dialogs built on the confirm_box layout. No only dismisses, and the callback runs only on
 * yes.
 */
public class ConfirmDialogs
{
    /**
     * confirmCallback must not be null, because pressing yes calls it directly.
     */
    public static void showConfirm(final Context context, final String text, final ConfirmCallback confirmCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirm_box);
        final Button button = (Button)dialog.findViewById(R.id.dialogButtonNO);
        final Button button2 = (Button)dialog.findViewById(R.id.dialogButtonYES);
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The callback runs before dismiss, so it executes while the dialog is still
                // showing.
                confirmCallback.onConfirm();
                dialog.dismiss();
            }
        });
        // Color 0 is transparent, so only the layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
    
    /**
     * text is the body and text2 the title. Unlike showConfirm, this relabels the buttons with the
     * cancel and ok strings.
     */
    public static void showConfirmWithTitle(final Context context, final String text, final String text2, final ConfirmCallback confirmCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.confirm_box);
        final Button button = (Button)dialog.findViewById(R.id.dialogButtonNO);
        final Button button2 = (Button)dialog.findViewById(R.id.dialogButtonYES);
        final TextView textView = (TextView)dialog.findViewById(R.id.text);
        final TextView textView2 = (TextView)dialog.findViewById(R.id.title);
        button.setText(R.string.alert_cancel);
        button2.setText(R.string.alert_ok);
        textView2.setText(text2);
        textView.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Same order as showConfirm: the callback runs first, then the dialog closes.
                confirmCallback.onConfirm();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
}
