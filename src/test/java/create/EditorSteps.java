/*
 * User-level steps for the editor tests: reach the editor from the home list, open a field's
 * dialog by clicking its label, set the pickers or tick the boxes in the dialog on top, press its
 * OK, and save back to home. Every click drains the main looper, so dialogs and started activities
 * exist by the time the next step looks for them. The dialog steps always use the latest shown
 * dialog, so they must run in the order the screens open them.
 */
package create;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import home.Activity_List;


/** The steps a user takes in the editor: open it from home, open a dialog by its label, pick, OK. */
class EditorSteps {

    static void closeDatabase() throws Exception {
        testutil.AppTestSupport.resetDatabase();
    }

    static Activity_List home() {
        Activity_List home = Robolectric.buildActivity(Activity_List.class).setup().get();
        idle();
        return home;
    }

    /** Opens the editor from home: the reminder's edit path with its id, else the new-reminder item. */
    static Activity_Create openEditor(Activity_List home, int id) {
        // A positive id calls the list's edit path; 0 or less taps the new-reminder menu item.
        // Either way, the editor is built from the next started intent, extras included.
        if (id > 0) home.openEditor(id);
        else testutil.AppTestSupport.tapMenu(home, R.id.menu_new_reminder);
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity_Create editor = Robolectric.buildActivity(Activity_Create.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Presses save and follows the editor back to the home screen. */
    static Activity_List save(Activity_Create editor) {
        click(editor.findViewById(R.id.btnSave));
        // Save must finish the editor and start the home list; the new list is built from that
        // intent so it shows the saved rows.
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(Activity_List.class.getName()));
        Activity_List home = Robolectric.buildActivity(Activity_List.class, next).setup().get();
        idle();
        return home;
    }

    static void idle() {
        // Runs every task queued on the main looper, including those posted by clicks and by
        // showing dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // performClick returns true only when a click listener ran, so clicking a view with no
        // listener fails here.
        assertTrue(view.performClick());
        idle();
    }

    /** A check box's click has no listener: it only ticks the box. */
    static void tick(View box) {
        // performClick's result is not asserted, because the box has no listener and the call
        // returns false.
        box.performClick();
        assertTrue(((CheckBox) box).isChecked());
    }

    /** The dialog on top, after its label or the previous dialog opened it. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Rejects a latest dialog that has already been dismissed.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static void pickDate(Activity_Create editor, TextView label, int year, int month, int day) {
        click(label);
        Dialog dialog = dialog();
        DatePicker picker = dialog.findViewById(R.id.myDatePicker1);
        // The month is zero-based, as in Calendar.
        picker.updateDate(year, month, day);
        clickIn(dialog, R.id.dialogButtonOk);
    }

    static void pickTime(Activity_Create editor, int hour, int minute) {
        click(editor.txtViewTime);
        Dialog dialog = dialog();
        TimePicker picker = dialog.findViewById(R.id.myTimePicker1);
        picker.setHour(hour);
        picker.setMinute(minute);
        clickIn(dialog, R.id.dialogButtonOk);
    }

    /** Repeat dialog, then one of its rows (R.id.txtView_NA .. txtView_C2). */
    static void chooseRepeat(Activity_Create editor, int optionId) {
        click(editor.txtViewRepeat);
        clickIn(dialog(), optionId);
    }

    /** Ticks the week days (1 = Sunday) in the weekdays dialog on top and presses OK. */
    static void tickDays(int... days) {
        Dialog dialog = dialog();
        // Index day - 1 maps 1 (Sunday) to chk_sun and 7 to chk_sat; a day outside 1..7 throws
        // ArrayIndexOutOfBoundsException.
        int[] boxes = {R.id.chk_sun, R.id.chk_mon, R.id.chk_tue, R.id.chk_wed, R.id.chk_thu, R.id.chk_fri, R.id.chk_sat};
        for (int day : days) tick(dialog.findViewById(boxes[day - 1]));
        clickIn(dialog, R.id.btnOK_WD);
    }

    /** In the open number-picker dialog: sets both pickers and presses the OK with okId. */
    static void setPickers(int firstId, int first, int secondId, int second, int okId) {
        Dialog dialog = dialog();
        ((NumberPicker) dialog.findViewById(firstId)).setValue(first);
        ((NumberPicker) dialog.findViewById(secondId)).setValue(second);
        // The OK id is passed in because each number-picker dialog has its own OK button.
        clickIn(dialog, okId);
    }

    /** True when some visible view of the window shows the text. */
    static boolean shows(View view, String text) {
        // A view that is not visible hides its whole subtree, so the search stops there;
        // contentEquals compares the text with any CharSequence, including styled text.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
