/*
 * Helpers shared by the app's Robolectric tests, all working on the one application from
 * RuntimeEnvironment. store writes reminders through the ReminderDatabase singleton. resetDatabase
 * must run after each test that used the database, so the next test builds a new singleton. idle,
 * await and tapMenu drive the paused main looper, and texts collects what a screen shows.
 */
package testutil;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.reminder.Reminder;
import app.reminder.ReminderDatabase;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's Robolectric tests: seeding reminders, waiting, reading the screen. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a reminder with the given fields and returns its id. */
    public static int store(String title, String description, long nextRun, String status, String category,
                            String repeatType, String repeatDescription) {
        Reminder reminder = new Reminder();
        reminder.setTitle(title);
        reminder.setDescription(description);
        reminder.setFirstRun(nextRun);
        // First run and next run get the same time, so a test passes one time and can expect the
        // reminder's alarm at exactly that time.
        reminder.setNextRunMillis(nextRun);
        reminder.setStatus(status);
        reminder.setCategory(category);
        reminder.setRepeatType(repeatType);
        reminder.setRepeatDescription(repeatDescription);
        reminder.setAdvanceRunDescription("");
        // Returns the id the database assigns, which boot tests compare with the bID extra of
        // scheduled alarms.
        return ReminderDatabase.getInstance(app()).saveReminder(reminder);
    }

    /** The database singleton outlives a test's application: close it and drop it. */
    public static void resetDatabase() throws Exception {
        // Reaches the private static field named instance by reflection; renaming that field makes
        // this throw NoSuchFieldException.
        Field field = ReminderDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        ReminderDatabase database = (ReminderDatabase) field.get(null);
        // Null when no step of the test opened the database.
        if (database != null) database.close();
        field.set(null, null);
    }

    /** Taps an item of the screen's toolbar menu. */
    public static void tapMenu(android.app.Activity activity, int itemId) {
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(alarm.daily.task.reminder.pro.R.id.toolbar);
        // Runs the item's selection handling as a tap would, with no flags; idle afterwards so any
        // started activity is recorded.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work posted from background threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about three seconds, then returns without failing; the
        // caller's own assertion reports a condition that never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One more idle so work posted just as the condition became true also runs.
        idle();
    }

    /** The visible texts under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every visible TextView adds its text, empty strings included; buttons count too, since
        // they are TextView subclasses.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
