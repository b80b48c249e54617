/*
 * Starts the home activity under Robolectric over rows written directly with AppTestSupport.store,
 * then reads the RecyclerViews of the two pager tabs to check ordering, month grouping, search,
 * multi-selection with deletion, the row dialogs and the day count in the details dialog. Tab 0
 * lists rows with status A and tab 1 rows with C_A or C_M, as the seeded data and expected titles
 * show. Rows are read only after start() builds the activity and idles, so every store call comes
 * before start(). The database is reset after each test.
 */
package home;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.reminder.ReminderDatabase;
import app.ui.DateTimeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The home screen's two tabs and what a user does with their rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    /**
     * One day in milliseconds, 86,400,000; offsets from now use it so rows land on clearly
     * different days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * JUnit builds a new instance for each test method, so each test has its own single reference
     * time shared by all of its rows.
     */
    private final long now = System.currentTimeMillis();

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    private Activity_List start() {
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // posted to the main looper before views are read.
        Activity_List activity = Robolectric.buildActivity(Activity_List.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(Activity_List activity, int tab) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Tab 0 is the active list and tab 1 the completed list; the fragment's view must already
        // exist, since getView() is dereferenced.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.recycler_list);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only attached child views are read, so the result is the rows laid out on screen rather
        // than every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewTitle)).getText().toString());
        }
        return out;
    }

    private static void setPreference(int key, String value) {
        // commit() writes synchronously, so the value is in place before start() builds the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString(app().getString(key), value).commit();
    }

    @Test
    public void tabsListActiveByNextRunAndCompletedNewestFirst() {
        // store takes title, a second text that search also matches, next run, status, category,
        // repeat type and repeat description, and returns the new id.
        store("Later", "", now + 2 * DAY, "A", "C1", "D", "Daily");
        store("Sooner", "", now + DAY, "A", "NA", "NA", "One time");
        store("Old", "", now - 2 * DAY, "C_A", "C2", "NA", "One time");
        store("Done", "", now - DAY, "C_M", "C3", "NA", "One time");

        Activity_List activity = start();
        RecyclerView active = list(activity, 0);
        // Active rows run by next run ascending: Sooner (now + 1 day) before Later (now + 2 days).
        // Completed rows are newest first: Done (now − 1 day) before Old (now − 2 days).
        assertEquals(List.of("Sooner", "Later"), titles(active));
        assertEquals(List.of("Done", "Old"), titles(list(activity, 1)));

        View row = active.getChildAt(1);
        assertEquals(new DateTimeHelper(activity).formatDateTime(now + 2 * DAY),
                ((TextView) row.findViewById(R.id.textViewDateTime)).getText().toString());
        assertEquals("Daily", ((TextView) row.findViewById(R.id.textViewRptDesc)).getText().toString());
        // Category C1 must be drawn from the category_small_1 resource.
        assertEquals(R.drawable.category_small_1,
                shadowOf(((ImageView) row.findViewById(R.id.ivCategory)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void groupedDisplayPutsHeadersBeforeEachMonthAndEmptyTabShowsItsText() throws Exception {
        // List display value "2" turns on month headers.
        setPreference(R.string.key_listDisplayView, "2");
        store("This month", "", now, "A", "C1", "NA", "One time");
        store("Far ahead", "", now + 62 * DAY, "A", "C2", "NA", "One time");

        Activity_List activity = start();
        RecyclerView active = list(activity, 0);
        DateTimeHelper formatter = new DateTimeHelper(activity);
        // Four children: the current month's header, its row, the header of the month 62 days on,
        // and that row. Months have at most 31 days, so 62 days always lands in a different month.
        assertEquals(4, active.getChildCount());
        assertEquals(formatter.formatMonthYear(now),
                ((TextView) active.getChildAt(0).findViewById(R.id.txt_header)).getText().toString());
        assertEquals("This month", ((TextView) active.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(formatter.formatMonthYear(now + 62 * DAY),
                ((TextView) active.getChildAt(2).findViewById(R.id.txt_header)).getText().toString());
        // The completed tab has no rows, so its empty-state view, reached through the list's
        // parent, is visible.
        View completedEmpty = ((View) list(activity, 1).getParent()).findViewById(R.id.emptyView_Completed);
        assertEquals(View.VISIBLE, completedEmpty.getVisibility());

        // A search keeps a group's header only before its matching rows.
        ((EditText) activity.findViewById(R.id.searchField)).setText("far");
        // The filter lands after the text change, so the test waits until only the matching row
        // and its own month header remain.
        await(() -> active.getChildCount() == 2);
        assertEquals(formatter.formatMonthYear(now + 62 * DAY),
                ((TextView) active.getChildAt(0).findViewById(R.id.txt_header)).getText().toString());
        assertEquals("Far ahead", ((TextView) active.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
    }

    @Test
    public void searchNarrowsBothTabsAndSelectionDeletesAfterConfirm() throws Exception {
        store("Buy milk", "", now + DAY, "A", "NA", "NA", "One time");
        store("Call mum", "about milk", now + 2 * DAY, "A", "NA", "NA", "One time");
        store("Walk", "", now + 3 * DAY, "A", "NA", "NA", "One time");
        store("Old milk", "", now - DAY, "C_M", "NA", "NA", "One time");
        store("Old walk", "", now - 2 * DAY, "C_M", "NA", "NA", "One time");

        Activity_List activity = start();
        ((EditText) activity.findViewById(R.id.searchField)).setText("MILK");
        RecyclerView active = list(activity, 0);
        // Search ignores case and also matches the second text: MILK finds "Buy milk" by title and
        // "Call mum" by "about milk", and narrows the completed tab to "Old milk".
        await(() -> active.getChildCount() == 2);
        assertEquals(List.of("Buy milk", "Call mum"), titles(active));
        assertEquals(List.of("Old milk"), titles(list(activity, 1)));
        ((EditText) activity.findViewById(R.id.searchField)).setText("");
        // Clearing the search brings back all three active rows before selection starts.
        await(() -> active.getChildCount() == 3);

        // A long press starts selection with one row checked; the count text "1 selected" appears
        // somewhere in the window's decor view.
        active.getChildAt(0).performLongClick();
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).contains("1 selected"));
        HomeAdapter adapter = (HomeAdapter) active.getAdapter();
        // adapter.menu is the selection menu: selectAll counts all three active rows, and
        // unSelectAll hides each row's check box again.
        adapter.menu.performIdentifierAction(R.id.selectAll, 0);
        assertTrue(texts(decor).contains("3 selected"));
        adapter.menu.performIdentifierAction(R.id.unSelectAll, 0);
        assertEquals(View.GONE, active.getChildAt(0).findViewById(R.id.ivCheckBoxSelect).getVisibility());

        // Rows 0 and 2, "Buy milk" and "Walk", are selected; deletion waits for YES in the
        // confirmation dialog and leaves only "Call mum" on screen and in the database.
        active.getChildAt(0).performLongClick();
        active.getChildAt(2).performClick();
        adapter.menu.performIdentifierAction(R.id.action_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYES).performClick();
        idle();
        assertEquals(List.of("Call mum"), titles(list(activity, 0)));
        assertEquals(1, ReminderDatabase.getInstance(app()).getActiveByCategory("").size());
    }

    @Test
    public void activeRowOpensItsDetailsAndCompletedRowOffersReactivateDuplicateDelete() {
        store("Soon", "", now + DAY, "A", "NA", "NA", "One time");
        int doneId = store("Again", "", now + 3 * DAY, "C_M", "C4", "NA", "One time");
        store("Gone", "", now - DAY, "C_A", "NA", "NA", "One time");

        Activity_List activity = start();
        // Tapping an active row opens its details dialog, whose status line is the relative day of
        // the next run.
        list(activity, 0).getChildAt(0).performClick();
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(new DateTimeHelper(activity).formatRelativeDay(now + DAY),
                ((TextView) details.findViewById(R.id.txtViewStatus)).getText().toString());
        details.findViewById(R.id.btnDismiss).performClick();

        // Completed rows are newest first, so row 0 is "Again" (now + 3 days), not "Gone" (now − 1
        // day); reactivating puts it in the active tab after "Soon".
        list(activity, 1).getChildAt(0).performClick();
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnActivate).performClick();
        idle();
        assertEquals(List.of("Soon", "Again"), titles(list(activity, 0)));

        // Duplicating from the details dialog's popup menu adds a second "Again" row to the active
        // tab.
        list(activity, 0).getChildAt(1).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMoreActions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the duplicate item found in that popup's
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.btn_duplicate));
        idle();
        assertEquals(List.of("Soon", "Again", "Again"), titles(list(activity, 0)));

        list(activity, 1).getChildAt(0).performClick();
        idle();
        // Delete takes the row off the completed list before the confirmation is answered; YES
        // then leaves the tab empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        assertEquals(List.of("Gone"), titles(list(activity, 1)));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm.findViewById(R.id.dialogButtonYES));
        confirm.findViewById(R.id.dialogButtonYES).performClick();
        idle();
        assertEquals(0, list(activity, 1).getChildCount());
        // The reactivated reminder keeps status A, so only "Gone" was removed.
        assertEquals("A", ReminderDatabase.getInstance(app()).getReminder(doneId).getStatus());
    }

    @Test
    public void detailsCountWholeDaysAcrossADaylightSavingChange() {
        // The default zone is kept so the finally block restores it even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Clocks go forward at 02:00 five days from today, and back 200 days later.
            Calendar change = Calendar.getInstance();
            change.add(Calendar.DAY_OF_MONTH, 5);
            Calendar back = (Calendar) change.clone();
            back.add(Calendar.DAY_OF_MONTH, 200);
            // Raw offset 0 with exact-date rules (day-of-week 0): daylight time starts at 02:00 on
            // the day five days ahead and ends on the day 205 days ahead, each given as month and
            // day of month.
            TimeZone.setDefault(new SimpleTimeZone(0, "Test", change.get(Calendar.MONTH), change.get(Calendar.DAY_OF_MONTH), 0,
                    2 * 3600000, back.get(Calendar.MONTH), back.get(Calendar.DAY_OF_MONTH), 0, 2 * 3600000));
            Calendar target = Calendar.getInstance();
            // Noon ten days out lies between the two changes, so the span from now includes a
            // 23-hour day; counting elapsed 24-hour blocks can come out one short, while the
            // expected text is 10 whole days.
            target.add(Calendar.DAY_OF_MONTH, 10);
            target.set(Calendar.HOUR_OF_DAY, 12);
            store("Trip", "", target.getTimeInMillis(), "A", "NA", "NA", "One time");

            Activity_List activity = start();
            list(activity, 0).getChildAt(0).performClick();
            idle();
            assertEquals(activity.getString(R.string.duration_days_future, 10),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtViewStatus)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
