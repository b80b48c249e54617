/*
 * Shows the automatic-backup screen with a themed toolbar and an up arrow. The up arrow, the back
 * key and the manual-backup button all open the manual backup screen and finish this one, so the
 * two screens swap rather than stack.
 */
package backup;

import alarm.daily.task.reminder.pro.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.ThemeHelper;

public class Activity_Backup_Auto extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void OnClick_ManualBackup(View view) {
        startActivity(new Intent(this, Activity_Backup_Manual.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Activity_Backup_Manual.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backup_auto_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.activity_backup)+" ("+getString(R.string.auto)+")");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

}
