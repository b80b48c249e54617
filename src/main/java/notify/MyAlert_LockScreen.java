/*
 * Shows a small dialog over the lock screen telling the user to unlock the device before editing a
 * reminder. It reads the reminder ID from the launching intent and, when OK is pressed, opens the
 * reminder editor with that same ID and then closes itself.
 */
package notify;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import create.Activity_Create;

import app.ui.ThemeHelper;

public class MyAlert_LockScreen extends Activity {

    private int reminderId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Translucent status and navigation bars
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Show on lock-screen
        setShowWhenLocked(true);
        setContentView(R.layout.alert_box);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView description = (TextView) findViewById(R.id.text);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.alert_edit_reminder_qust);
        description.setText(R.string.alert_unlock_toedit);
        Button ok_btn = (Button) findViewById(R.id.dialogButtonOK);

        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when bID is absent; the value is passed on unchanged to the editor under
        // the same key.
        reminderId = extras.getInt("bID");

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent editIntent = new Intent(MyAlert_LockScreen.this, Activity_Create.class);
                editIntent.putExtra("bID", reminderId);
                MyAlert_LockScreen.this.startActivity(editIntent);
                // Finishing right after starting the editor keeps this dialog from remaining in
                // the back stack behind it.
                MyAlert_LockScreen.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the dialog without opening the editor.
        this.finish();
    }
}
