/*
 * Shows a reminder's details as an activity, filled from intent extras, in the same layout as the
 * home screen's details dialog. Here the next run and end date arrive as millis and are formatted
 * by DateTimeHelper. Only dismiss and edit stay active. Edit opens the editor with the same "bID"
 * key and closes this screen.
 */
package widget;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.DateTimeHelper;
import app.ui.ThemeHelper;
import create.Activity_Create;

/**
 * Details of a tapped widget row, from the extras the widget providers pass on, with the edit
 * path to the editor.
 */
public class Wdg_PopUp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_list_options);
        // The launching intent must carry extras; without them bundle is null and the reads below
        // throw.
        Bundle bundle = getIntent().getExtras();
        final int reminderId = bundle.getInt("bID");
        DateTimeHelper formatter = new DateTimeHelper(this);

        ((TextView) findViewById(R.id.txtViewTitle)).setText(bundle.getString("bTITLE"));
        ((ImageView) findViewById(R.id.ivCategory_pop)).setImageResource(bundle.getInt("bCATEGORY"));
        ((TextView) findViewById(R.id.txtViewNextRun)).setText(getString(R.string.label_next_run) + ":  " + formatter.formatDateTime(bundle.getLong("bNEXT_RUN")));
        ((TextView) findViewById(R.id.txtViewRptDesc)).setText(getString(R.string.label_repeat) + ":  " + bundle.getString("bRPT_DESC"));
        String description = bundle.getString("bDESC");
        // The null check lets a missing bDESC simply leave the line hidden.
        if (description != null && !description.isEmpty()) {
            showLine(R.id.txtViewDesc, description);
        }
        // An end date of 0, or an absent one, keeps the line hidden.
        if (bundle.getLong("bEND_DATE") > 0) {
            showLine(R.id.txtViewEndDate, getString(R.string.label_enddate) + ":  " + formatter.formatDateTime(bundle.getLong("bEND_DATE")));
        }
        if (bundle.getLong("bADVANCE_RUN") > 0) {
            showLine(R.id.txtViewAdvanceRemind, getString(R.string.label_advance_reminder) + ":  " + bundle.getString("bADVANCE_RUN_DESC"));
        }
        // The shared layout's delete and more buttons belong to the home screen's dialogs.
        findViewById(R.id.btnDelete).setVisibility(View.GONE);
        findViewById(R.id.btnMoreActions).setVisibility(View.GONE);

        findViewById(R.id.btnDismiss).setOnClickListener(v -> finish());
        findViewById(R.id.btnEdit).setOnClickListener(v -> {
            Intent editIntent = new Intent(this, Activity_Create.class);
            editIntent.putExtra("bID", reminderId);
            startActivity(editIntent);
            // Finishing after startActivity means Back from the editor skips this screen.
            finish();
        });
    }

    private void showLine(int id, String text) {
        TextView view = findViewById(id);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }
}
