/*
 * Runs the launcher screen and holds the state its tab pages and detail dialogs read back: row
 * layout, delete setting, store, filters. onCreate reads the preferences, opens the AlarmStore and
 * builds a two-page pager whose tabs are then retitled. Each search edit is pushed to both pages.
 * The edit actions change the store first, reschedule through Alarm_Receiver where a reminder
 * becomes live, and then reload both pages. Keep that order.
 */
package home;

import alarm.daily.task.reminder.pro.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.home.ui.HomeTabsAdapter;
import backup.Activity_Backup_Manual;
import backup.Activity_Backup_Manual_PreApi30;
import create.Activity_Create;
import app.reminder.Reminder;
import app.ui.ThemeHelper;
import base.ToolbarActivity;
import database.AlarmStore;
import notify.Alarm_Receiver;
import preference.Activity_Faq;
import preference.Activity_Preference;
import summary.Activity_Create_Summary;

import java.util.ArrayList;

/**
 * The launcher screen: active and completed reminders in two tabs, a search field that narrows
 * both, and the options menu that opens the other screens.
 */
public class Activity_List extends ToolbarActivity implements HomeAdapter.DeleteListener {
    /** The row layout; R.layout.home_list_item_group means the grouped list. */
    public int listItemLayout;
    /**
     * Created in onCreate; every edit action below writes through it before the pages reload.
     */
    public AlarmStore reminderDb;
    /** Category code shown, "" for all. */
    public String categoryFilter = "";
    /**
     * Last text of the search field; stays "" until the user types.
     */
    public String searchQuery = "";
    /** key_deleteConfirm: 1 asks before a delete. */
    public int deleteConfirmation;
    private HomeTabsAdapter tabsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so it takes effect before any view is
        // inflated.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string: "2" picks the grouped rows, and any other value,
        // including the default "1", the plain rows.
        listItemLayout = "2".equals(prefs.getString(getString(R.string.key_listDisplayView), "1"))
                ? R.layout.home_list_item_group : R.layout.home_list_item;
        // A stored value that is not a number makes parseInt throw here. When unset, the default
        // "1" turns confirmation on.
        deleteConfirmation = Integer.parseInt(prefs.getString(getString(R.string.key_deleteConfirm), "1"));
        reminderDb = new AlarmStore(this);

        ViewPager pager = findViewById(R.id.pager);
        // The page count must stay 2: getTabAt(1) below returns null if the adapter has fewer
        // pages.
        tabsAdapter = new HomeTabsAdapter(getSupportFragmentManager(), 2);
        pager.setAdapter(tabsAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set only after
        // this call.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText(R.string.tab_active);
        tabs.getTabAt(1).setText(R.string.tab_completed);

        ((EditText) findViewById(R.id.searchField)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchQuery = s.toString();
                // The same query goes to both pages, so switching tabs shows matching results.
                tabsAdapter.filterLists(searchQuery);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new_reminder) {
            startActivity(new Intent(this, Activity_Create.class));
            return true;
        } else if (item.getItemId() == R.id.menu_settings) {
            startActivity(new Intent(this, Activity_Preference.class));
            return true;
        } else if (item.getItemId() == R.id.menu_daily_summary) {
            startActivity(new Intent(this, Activity_Create_Summary.class));
            return true;
        } else if (item.getItemId() == R.id.menu_backup) {
            // VERSION_CODES.R is API 30; earlier devices get the PreApi30 backup screen.
            startActivity(new Intent(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    ? Activity_Backup_Manual_PreApi30.class : Activity_Backup_Manual.class));
            return true;
        } else if (item.getItemId() == R.id.menu_faq) {
            startActivity(new Intent(this, Activity_Faq.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Reloads both tabs from the database, keeping the search. */
    private void refreshLists() {
        tabsAdapter.refreshPages();
    }

    /** Opens the editor on a stored reminder. */
    public void openEditor(int id) {
        // "bID" is the same extra key that RelativeDateFragment, Wdg_PopUp and Alarm_Receiver
        // read.
        startActivity(new Intent(this, Activity_Create.class).putExtra("bID", id));
    }

    @Override
    public void deleteItems(ArrayList<Integer> ids) {
        // Batch delete from the list adapter's selection; unlike removeReminder it shows no toast.
        reminderDb.delete(ids);
        refreshLists();
    }

    public void removeReminder(int id) {
        reminderDb.delete(id);
        Toast.makeText(this, R.string.msg_reminder_deleted, Toast.LENGTH_SHORT).show();
        refreshLists();
    }

    public void reactivateReminder(int id) {
        // The reminder is marked active first and then read back, so the alarm uses the stored
        // values.
        reminderDb.markActive(id);
        new Alarm_Receiver().setAlarm(this, reminderDb.getReminder(id));
        refreshLists();
    }

    public void copyReminder(int id) {
        Reminder reminder = reminderDb.getReminder(id);
        // addReminder returns the new row id. The copy must carry that id because alarms use the
        // id as request code. With the old id, setAlarm would replace the original's alarms
        // instead of adding new ones.
        reminder.setId(reminderDb.addReminder(reminder));
        new Alarm_Receiver().setAlarm(this, reminder);
        refreshLists();
    }
}
