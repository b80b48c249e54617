/*
 * Builds and shows one-button message dialogs from the alert_box layout. Each method creates a new
 * Dialog on the given context, fills its text views, wires the OK button to dismiss that same
 * dialog, makes the window background transparent and shows it. No state is kept between calls, so
 * each call shows a separate dialog.
 */
package app.ui;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AlertDialogs
{
    /**
     * Only the body text is set here, so the title view keeps whatever the layout gives it.
     */
    public static void showAlert(final Context context, final String text) {
        final Dialog dialog = new Dialog(context);
        // The content view must be set before any findViewById call, because until then the dialog
        // has no views to find.
        dialog.setContentView(R.layout.alert_box);
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        final Button button = (Button)dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        // A color of 0 has zero alpha, so the window behind the layout is fully transparent and
        // only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
    
    /**
     * message fills the body and title fills the title.
     */
    public static void showAlertWithTitle(final Context context, final String message, final String title) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.alert_box);
        final TextView textView = (TextView)dialog.findViewById(R.id.text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        textView.setText(message);
        final Button button = (Button)dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }
}
