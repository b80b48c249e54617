/*
 * Shows the FAQ layout under a toolbar whose up arrow and back key both lead to Activity_List; the
 * theme is set before super.onCreate so inflation already uses it.
 */
package preference;

import alarm.daily.task.reminder.pro.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import base.ToolbarActivity;
import home.Activity_List;
import app.ui.ThemeHelper;

public class Activity_Faq extends ToolbarActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list screen is started after the default back handling, and finish then drops this
        // screen.
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

}
