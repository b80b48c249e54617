/*
 * Places the light and dark widgets with Robolectric's AppWidgetManager standing as host and
 * checks what a user sees and where each click leads. Placed inflates the provider's view, gets
 * the list factory from the service, and gives the ListView an adapter that applies the factory's
 * rows the way a host's collection adapter would. HostShadow records which widgets were asked to
 * reload. reloadIfAsked only refreshes a widget named there, so stale rows show if a store write
 * fails to notify. started() reads the activity that a click's broadcast led to.
 */
package widget;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.reminder.Reminder;
import app.ui.DateTimeHelper;
import create.Activity_Create;
import database.AlarmStore;
import home.Activity_List;
import widget.dark.Dark_Wdg_Provider;
import widget.dark.Dark_Wdg_Service;
import widget.light.Light_Wdg_Provider;
import widget.light.Light_Wdg_Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.AppTestSupport.*;

/** The light and dark widgets, placed on Robolectric's AppWidgetManager as the host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HostShadow.class)
public class WidgetTest {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60L * 60 * 1000;
    private final long now = System.currentTimeMillis();

    /** The host's side of notifyAppWidgetViewDataChanged: records which widgets must reload. */
    @Implements(AppWidgetManager.class)
    public static class HostShadow extends ShadowAppWidgetManager {
        /**
         * Static, because Robolectric creates the shadow and the tests cannot reach that instance.
         * So setUp and the tests must clear it, or ids from earlier notifications stay in it.
         */
        static final List<Integer> reloads = new ArrayList<>();

        @Implementation
        protected void notifyAppWidgetViewDataChanged(int[] ids, int viewId) {
            // Only notifications for the list view count. Widget ids can repeat in the list, and
            // callers only test membership.
            if (viewId == R.id.listViewWidget) for (int id : ids) reloads.add(id);
        }
    }

    /** A placed widget: its view, as the host shows it, and the list factory its service gives. */
    private static class Placed {
        final int id;
        final View view;
        final ListView list;
        final RemoteViewsService.RemoteViewsFactory factory;

        Placed(Class<? extends AppWidgetProvider> provider, Class<? extends RemoteViewsService> service, int layout) {
            AppWidgetManager manager = AppWidgetManager.getInstance(app());
            // createWidget runs the provider's update, and getViewFor returns the view inflated
            // from the RemoteViews it set.
            id = shadowOf(manager).createWidget(provider, layout);
            view = shadowOf(manager).getViewFor(id);
            list = view.findViewById(R.id.listViewWidget);
            // The widget id goes in the intent, the way a host asks the service for that widget's
            // factory.
            factory = Robolectric.setupService(service)
                    .onGetViewFactory(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
            factory.onCreate();
            // Stands in for the host's collection adapter: each row is the factory's RemoteViews,
            // applied as a collection child so its fill-in intent meets the list's template.
            list.setAdapter(new BaseAdapter() {
                public int getCount() { return factory.getCount(); }
                public Object getItem(int position) { return null; }
                public long getItemId(int position) { return factory.getItemId(position); }
                public View getView(int position, View convertView, ViewGroup parent) {
                    RemoteViews row = factory.getViewAt(position);
                    row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                    return row.apply(parent.getContext(), parent);
                }
            });
            // ListView makes child views only during layout, and rows(), icon() and item clicks
            // read those children.
            layout();
        }

        /** What the host does for a widget named in notifyAppWidgetViewDataChanged. */
        void reloadIfAsked() {
            // Only a widget named in a notification reloads, so its rows stay stale if the store
            // did not notify.
            if (HostShadow.reloads.contains(id)) {
                // The order matters: the factory reloads its data first, then the adapter tells
                // the list, then a new layout rebuilds the children from the new data.
                factory.onDataSetChanged();
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                layout();
            }
        }

        void layout() {
            // A fixed 480 by 800 frame. Only rows that fit in it get child views.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }

        List<List<String>> rows() {
            List<List<String>> rows = new ArrayList<>();
            // These are the laid-out children, so only the visible rows are returned, not every
            // item of the factory.
            for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
            return rows;
        }

        int icon(int row) {
            ImageView icon = list.getChildAt(row).findViewById(R.id.ivCategory);
            // Returns the drawable resource id the row's icon was made from, to compare with
            // R.drawable values.
            return shadowOf(icon.getDrawable()).getCreatedFromResId();
        }

        boolean showsEmptyView() {
            // AdapterView shows the empty view only while the adapter has no items, and it must be
            // the layout's empty_view.
            return list.getEmptyView().getId() == R.id.empty_view && list.getEmptyView().getVisibility() == View.VISIBLE;
        }
    }

    private Placed light, dark;

    @Before
    public void setUp() {
        // Cleared before placing, so reloads left over from an earlier test are not counted.
        HostShadow.reloads.clear();
        light = new Placed(Light_Wdg_Provider.class, Light_Wdg_Service.class, R.layout.wdg_layout_light);
        dark = new Placed(Dark_Wdg_Provider.class, Dark_Wdg_Service.class, R.layout.wdg_layout_dark);
    }

    @After
    public void tearDown() throws Exception {
        resetDatabase();
    }

    /**
     * First run and next run are equal, and the description is derived from the title, so the
     * popup's lines can be predicted.
     */
    private static Reminder reminder(String title, long nextRun, String category) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setDescription("desc " + title);
        reminder.setFirstRun(nextRun);
        reminder.setNextRunMillis(nextRun);
        reminder.setCategory(category);
        reminder.setRepeatType("D");
        reminder.setRepeatDescription("Daily");
        return reminder;
    }

    /**
     * The activity a widget's click started. Robolectric hands an explicit broadcast without data
     * also to every receiver whose filter has its action, so both providers may answer it.
     */
    private static Intent started() {
        // Runs the pending broadcast delivery, which starts the activity, before the started
        // activities are read.
        idle();
        Intent first = shadowOf(app()).getNextStartedActivity();
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        return first;
    }

    @Test
    public void placedWidgetsListActiveRemindersAndOpenTheirScreens() {
        AlarmStore store = new AlarmStore(app());
        DateTimeHelper format = new DateTimeHelper(app());
        for (Placed widget : Arrays.asList(light, dark)) {
            // The database starts empty, so both lists show the empty view at first.
            assertTrue(widget.showsEmptyView());
        }

        // The id returned here must come back as the edit intent's "bID" below.
        int id = store.addReminder(reminder("Dentist", now + HOUR, "C2"));
        idle();
        for (Placed widget : Arrays.asList(light, dark)) {
            // The insert must have notified both widgets, or the check on the rows fails.
            widget.reloadIfAsked();
            assertEquals(Arrays.asList(Arrays.asList("Dentist", format.formatDateTime(now + HOUR) + " ;   Daily")), widget.rows());
            // Category "C2" must show R.drawable.category_small_2.
            assertEquals(R.drawable.category_small_2, widget.icon(0));
            assertFalse(widget.showsEmptyView());

            // Row -> details popup -> editor.
            widget.list.performItemClick(widget.list.getChildAt(0), 0, 0);
            Intent popupIntent = started();
            assertEquals(Wdg_PopUp.class.getName(), popupIntent.getComponent().getClassName());
            Activity popup = Robolectric.buildActivity(Wdg_PopUp.class, popupIntent).setup().get();
            List<String> shown = texts(popup.findViewById(android.R.id.content));
            // containsAll, because the popup shows other lines too. The list is passed as the
            // message so a failure shows what was there.
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Dentist", "desc Dentist",
                    popup.getString(R.string.label_next_run) + ":  " + format.formatDateTime(now + HOUR),
                    popup.getString(R.string.label_repeat) + ":  Daily")));
            popup.findViewById(R.id.btnEdit).performClick();
            Intent edit = shadowOf(popup).getNextStartedActivity();
            assertEquals(Activity_Create.class.getName(), edit.getComponent().getClassName());
            assertEquals(id, edit.getIntExtra("bID", 0));
            // Choosing Edit also closes the popup.
            assertTrue(popup.isFinishing());

            widget.view.findViewById(R.id.btnWgtAdd).performClick();
            Intent add = started();
            assertEquals(Activity_Create.class.getName(), add.getComponent().getClassName());
            // The add button opens the editor without a reminder id, so it creates a new reminder
            // instead of editing one.
            assertFalse(add.hasExtra("bID"));
            widget.view.findViewById(R.id.widgetTopBar).performClick();
            assertEquals(Activity_List.class.getName(), started().getComponent().getClassName());
        }

        // Cleared so that only the delete's notification can make the widgets reload.
        HostShadow.reloads.clear();
        store.delete(id);
        idle();
        for (Placed widget : Arrays.asList(light, dark)) {
            widget.reloadIfAsked();
            // After the reload both lists are empty again and show the empty view.
            assertTrue(widget.showsEmptyView());
        }
    }
}
