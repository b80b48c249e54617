/*
 * Checks the widget rules without showing a host view. The dark service's factory is created
 * directly, and its rows are applied to real views to read their texts. Wdg_PopUp is started with
 * hand-built intents to check which optional lines it shows. WidgetTest.HostShadow records every
 * notifyAppWidgetViewDataChanged for the list view, so the last test can check that each write
 * through AlarmStore reloads both widgets and that reads reload neither. The helpers from
 * AppTestSupport (store, texts, app, idle, resetDatabase) do the setup, and the database is reset
 * after each test.
 */
package widget;

import alarm.daily.task.reminder.pro.R;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reminder.Reminder;
import app.ui.DateTimeHelper;
import database.AlarmStore;
import widget.dark.Dark_Wdg_Provider;
import widget.dark.Dark_Wdg_Service;
import widget.light.Light_Wdg_Provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The rules the widgets rest on: which reminders a widget lists, what the popup shows, when widgets reload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HostShadow.class)
public class WidgetRulesTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60L * 60 * 1000;
    /**
     * Read once per test, so the expected strings format the same instants that the stored
     * reminders hold.
     */
    private final long now = System.currentTimeMillis();

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    @Test
    public void listHoldsActiveRemindersOnlyInNextRunOrder() {
        // Only the two "A" reminders should be listed. "Done", stored with "C_M", must be left out
        // even though it runs soonest.
        store("Later", "", now + 5 * HOUR, "A", "C1", "W", "Weekly");
        store("Done", "", now + HOUR, "C_M", "C3", "NA", "One time");
        store("Sooner", "", now + 2 * HOUR, "A", "NA", "NA", "One time");
        // A bare intent with no widget id is enough for the dark service's factory; onCreate must
        // be called before getCount and getViewAt are used.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(Dark_Wdg_Service.class)
                .onGetViewFactory(new Intent());
        factory.onCreate();

        DateTimeHelper format = new DateTimeHelper(app());
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each row's RemoteViews is applied to a real view so its texts can be read in order.
            rows.add(texts(factory.getViewAt(i).apply(app(), new FrameLayout(app()))));
        }
        // Rows are in next-run order, so Sooner (now + 2h) comes before Later (now + 5h). The
        // second line is the formatted time, then " ;   ", then the repeat description.
        assertEquals(Arrays.asList(
                Arrays.asList("Sooner", format.formatDateTime(now + 2 * HOUR) + " ;   One time"),
                Arrays.asList("Later", format.formatDateTime(now + 5 * HOUR) + " ;   Weekly")), rows);
    }

    @Test
    public void popupShowsDescriptionEndDateAndAdvanceOnlyWhenSet() {
        DateTimeHelper format = new DateTimeHelper(app());
        // Empty description, end date 0 and advance 0 should each hide their line.
        // "bADVANCE_RUN_DESC" is left out on purpose.
        Intent bare = new Intent(app(), Wdg_PopUp.class).putExtra("bID", 3).putExtra("bTITLE", "Call")
                .putExtra("bDESC", "").putExtra("bNEXT_RUN", now).putExtra("bEND_DATE", 0L)
                .putExtra("bADVANCE_RUN", 0L).putExtra("bRPT_DESC", "One time")
                .putExtra("bCATEGORY", R.drawable.category_small_1);
        Wdg_PopUp popup = Robolectric.buildActivity(Wdg_PopUp.class, bare).setup().get();
        // Only the title, next run, repeat and the two buttons remain, in this order.
        assertEquals(Arrays.asList("Call", "Next run:  " + format.formatDateTime(now), "Repeat:  One time",
                "Edit", "Dismiss"), texts(popup.findViewById(android.R.id.content)));
        // The category extra is a drawable resource id that the popup shows unchanged.
        assertEquals(R.drawable.category_small_1,
                shadowOf(((android.widget.ImageView) popup.findViewById(R.id.ivCategory_pop)).getDrawable()).getCreatedFromResId());
        popup.findViewById(R.id.btnDismiss).performClick();
        assertTrue(popup.isFinishing());

        // The copy keeps every extra of bare and fills in the four optional ones.
        Intent full = new Intent(bare).putExtra("bDESC", "Ask about it").putExtra("bEND_DATE", now + 48 * HOUR)
                .putExtra("bADVANCE_RUN", HOUR).putExtra("bADVANCE_RUN_DESC", "1 hour before");
        popup = Robolectric.buildActivity(Wdg_PopUp.class, full).setup().get();
        // The optional lines go in fixed places: the description after the title, the end date
        // after the next run, and the advance reminder just before the repeat line.
        assertEquals(Arrays.asList("Call", "Ask about it", "Next run:  " + format.formatDateTime(now),
                "End date:  " + format.formatDateTime(now + 48 * HOUR), "Advance reminder:  1 hour before",
                "Repeat:  One time", "Edit", "Dismiss"), texts(popup.findViewById(android.R.id.content)));
    }

    @Test
    public void everyChangeToTheRemindersReloadsBothWidgetsAndReadsDoNot() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        // Both widget kinds are placed, because every change must reach both providers' lists.
        int light = shadowOf(manager).createWidget(Light_Wdg_Provider.class, R.layout.wdg_layout_light);
        int dark = shadowOf(manager).createWidget(Dark_Wdg_Provider.class, R.layout.wdg_layout_dark);
        AlarmStore store = new AlarmStore(app());
        int id = store("Gym", "", now + HOUR, "A", "C4", "D", "Daily");
        int other = store("Shop", "", now + HOUR, "A", "C4", "D", "Daily");
        // Lets the reloads caused by the two inserts run first, so they are cleared before the
        // loop below and not counted.
        idle();

        // One case for each kind of write: update, complete, reactivate, refresh and delete. The
        // delete removes the other reminder, so id stays valid for the later reads.
        List<Runnable> changes = Arrays.asList(
                () -> {
                    Reminder reminder = store.getReminder(id);
                    reminder.setTitle("Gym at six");
                    store.updateReminder(reminder);
                },
                () -> store.markCompleted(id),
                () -> store.markActive(id),
                () -> store.refreshReminders(),
                () -> store.delete(new ArrayList<>(Arrays.asList(other))));
        for (Runnable change : changes) {
            // Cleared before each change, so the check sees only the reloads caused by that
            // change.
            WidgetTest.HostShadow.reloads.clear();
            change.run();
            // Lets any notification posted to the main looper run before the check.
            idle();
            assertTrue(WidgetTest.HostShadow.reloads.containsAll(Arrays.asList(light, dark)));
        }

        WidgetTest.HostShadow.reloads.clear();
        // Reads must not notify the host, so after idling no reload may be recorded for either
        // widget.
        store.getActiveReminders("");
        store.getReminder(id);
        idle();
        assertFalse(WidgetTest.HostShadow.reloads.contains(light) || WidgetTest.HostShadow.reloads.contains(dark));
    }
}
