/*
 * Drives settings screens under Robolectric the way a user would. open takes an activity through
 * its full lifecycle and drains the main looper. follow checks which activity a screen asked to
 * start and opens that same intent, and openSettings chains both, starting from the list screen's
 * toolbar menu. A row is found by searching the window's view tree depth first for a TextView with
 * the exact title, and the title's parent is taken as the row. Every tap ends with idle, so posted
 * work, dialogs and started activities are ready for the next step.
 */
package preference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import alarm.daily.task.reminder.pro.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What a user does on a settings screen: read a row, tap it, pick in its chooser, type in its box. */
class SettingsSteps {

    /**
     * setup runs create, start and resume and makes the activity visible; idle then runs anything
     * the screen posted, so the caller sees its settled state.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the activity asked to start, opened as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next recorded start off the queue, so calling follow twice for one start fails
        // with "nothing started".
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Only the class name is compared, so a start of any other screen fails here before it is
        // opened.
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The main settings screen, opened through the settings item of Activity_List's menu. */
    static Activity openSettings() {
        Activity list = open(home.Activity_List.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), home.Activity_List.class));
        testutil.AppTestSupport.tapMenu(list, R.id.menu_settings);
        return follow(list, Activity_Preference.class);
    }

    /**
     * Runs every task due on the paused main looper; without it, posted clicks and dialog updates
     * would not have happened yet.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the whole text exactly and returns the first hit in depth-first order, or null when
     * nothing under view matches.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The settings row titled so. */
    static ViewGroup row(Activity screen, String title) {
        TextView label = findText(screen.getWindow().getDecorView(), title);
        assertNotNull("no row " + title, label);
        // Assumes the title is a direct child of its row; the cast fails if the parent is not a
        // ViewGroup.
        return (ViewGroup) label.getParent();
    }

    /** The summary line under a row's title, "" when hidden. */
    static String summary(Activity screen, String title) {
        // Child 1 of the row is taken as the summary line, right after the title at child 0.
        TextView line = (TextView) row(screen, title).getChildAt(1);
        return line.getVisibility() == View.VISIBLE ? line.getText().toString() : "";
    }

    static void tap(Activity screen, String title) {
        row(screen, title).performClick();
        idle();
    }

    /** Taps the entry in the open single-choice list. */
    static void choose(String entry) {
        // Works on whichever AlertDialog was shown last, so it must follow the tap that opened the
        // chooser.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i).toString())) {
                // Position and id are both i, as the dialog's list reports them; the loop stops at
                // the first matching entry.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Types into the open edit box and presses OK. */
    static void type(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        // The positive button is clicked only after the text is set, so its handler reads the new
        // value.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
