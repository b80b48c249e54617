/*
 * Drives the reminder editor through its repeat and advance-notice dialogs with the EditorSteps
 * helpers, saves each reminder, and reads the stored rows back through AlarmStore to compare them
 * with what the screen showed. Each check opens an editor from one home activity, sets a title,
 * picks options in dialogs, asserts the editor's label and presses save. storedByTitle then
 * gathers every active row keyed by title, so titles inside one test must be distinct.
 * closeDatabase runs after every test.
 */
package create;

import static create.EditorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alarm.daily.task.reminder.pro.R;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.reminder.Reminder;
import database.AlarmStore;
import home.Activity_List;

/** The rules the dialogs and save rest on: repeat codes, the hourly day check, advance offsets. */
@RunWith(RobolectricTestRunner.class)
public class RepeatRulesTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs @After methods even when the test failed, so this call is reached on every
        // outcome.
        closeDatabase();
    }

    private static Activity_Create editorTitled(Activity_List home, String title) {
        // The title is set first so the row saved from this editor can be found by it in
        // storedByTitle.
        Activity_Create editor = openEditor(home, 0);
        ((EditText) editor.findViewById(R.id.txtTitle)).setText(title);
        return editor;
    }

    private static Map<String, Reminder> storedByTitle(Activity_List home) {
        Map<String, Reminder> rows = new HashMap<>();
        AlarmStore store = new AlarmStore(home);
        // Each listed reminder is reloaded by id with getReminder before reading its fields.
        // Because the map is keyed by title, a second row with the same title replaces the first,
        // so the size check in the repeat test holds only while every case title is unique.
        for (Reminder r : store.getActiveReminders("")) rows.put(r.getTitle(), store.getReminder(r.getId()));
        return rows;
    }

    @Test
    public void eachRepeatKindStoresItsTypeFrequencyAndDescription() {
        // Each row is {title, dialog actions, expected repeat type, expected frequency, expected
        // description}. tickDays and setPickers take no dialog argument, so they are always called
        // right after the chooseRepeat that opens their dialog.
        Object[][] cases = {
            {"none", (Consumer<Activity_Create>) e -> chooseRepeat(e, R.id.txtView_NA), "NA", 1, "One time"},
            {"hourly", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_H); tickDays(1, 2, 3, 4, 5, 6, 7); }, "H", 1, "Hourly"},
            {"daily", (Consumer<Activity_Create>) e -> chooseRepeat(e, R.id.txtView_D), "D", 1, "Daily"},
            {"weekly", (Consumer<Activity_Create>) e -> chooseRepeat(e, R.id.txtView_W), "W", 1, "Weekly"},
            {"monthly", (Consumer<Activity_Create>) e -> chooseRepeat(e, R.id.txtView_M), "M", 1, "Monthly"},
            {"yearly", (Consumer<Activity_Create>) e -> chooseRepeat(e, R.id.txtView_Y), "Y", 1, "Yearly"},
            {"weekdays", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_WD); tickDays(2, 4, 6); }, "WD-246", 1, "Every Mon, Wed, Fri"},
            {"all days", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_WD); tickDays(1, 2, 3, 4, 5, 6, 7); }, "D", 1, "Daily"},
            {"every 2 weeks", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_C1);
                // Frequencies value 2 yields type W and value 0 yields H, as the expectations
                // show; the Numbers value becomes the stored frequency, here 2.
                setPickers(R.id.picker_Numbers, 2, R.id.picker_Frequencies, 2, R.id.btnOK_C1); }, "W", 2, "Every 2 weeks"},
            {"every 12 hours", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_C1);
                setPickers(R.id.picker_Numbers, 12, R.id.picker_Frequencies, 0, R.id.btnOK_C1); }, "H", 12, "Every 12 hours"},
            {"hours on days", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_C1);
                // Ticking days 2 to 6 appends them to the type as H-23456 and the label reads
                // Mon-Fri, so day 2 is Monday and 6 is Friday, the same numbering as WD-246 above.
                setPickers(R.id.picker_Numbers, 3, R.id.picker_Frequencies, 0, R.id.btnOK_C1); tickDays(2, 3, 4, 5, 6); },
                "H-23456", 3, "Every 3 hours (Mon-Fri)"},
            {"last saturday", (Consumer<Activity_Create>) e -> { chooseRepeat(e, R.id.txtView_C2);
                // Nth value 5 with day 7 stores type Nth-7 and frequency 5, described as the last
                // Saturday: the position in the month travels in the frequency and the weekday in
                // the type.
                setPickers(R.id.picker_Nth, 5, R.id.picker_Days, 7, R.id.btnOK_C2); }, "Nth-7", 5, "Every last Saturday of the month"},
        };
        Activity_List home = home();
        for (Object[] c : cases) {
            Activity_Create editor = editorTitled(home, (String) c[0]);
            @SuppressWarnings("unchecked") Consumer<Activity_Create> pick = (Consumer<Activity_Create>) c[1];
            pick.accept(editor);
            // A one-time reminder shows "Does not repeat" in the editor while storing "One time";
            // every other kind shows exactly the text it stores.
            String label = "NA".equals(c[2]) ? "Does not repeat" : (String) c[4];
            assertEquals(c[0] + " label", label, editor.txtViewRepeat.getText().toString());
            // Each case is saved before the next editor opens, so all rows exist when they are
            // read back.
            click(editor.findViewById(R.id.btnSave));
        }
        Map<String, Reminder> rows = storedByTitle(home);
        // Equal counts mean every case saved exactly one row under its own title.
        assertEquals(cases.length, rows.size());
        for (Object[] c : cases) {
            Reminder r = rows.get((String) c[0]);
            assertEquals(c[0] + " type", c[2], r.getRepeatType());
            assertEquals(c[0] + " frequency", c[3], r.getRepeatFreq());
            assertEquals(c[0] + " description", c[4], r.getRepeatDescription());
            // No case sets an end date, so every row must hold 0 there.
            assertEquals(c[0] + " end date", 0L, r.getEndDateMillis());
        }
    }

    @Test
    public void hourlyWithNoDayTickedAlertsAndKeepsTheDialogOpen() {
        // Choosing Hourly opens the weekday dialog with an Hourly caption; pressing OK with no day
        // ticked must raise an alert instead of closing it.
        Activity_Create editor = openEditor(home(), 0);
        chooseRepeat(editor, R.id.txtView_H);
        Dialog weekdays = dialog();
        assertEquals("Hourly", ((TextView) weekdays.findViewById(R.id.txtViewHrlyReminder)).getText().toString());
        clickIn(weekdays, R.id.btnOK_WD);

        Dialog alert = dialog();
        assertEquals("Select at least one day for an hourly reminder.",
                ((TextView) alert.findViewById(R.id.text)).getText().toString());
        // After the alert is dismissed the weekday dialog is still open and repeatOption is plain
        // H, with no day suffix yet.
        clickIn(alert, R.id.dialogButtonOK);
        assertTrue(weekdays.isShowing());
        assertEquals("H", editor.repeatOption);

        // With Monday alone ticked, OK closes the dialog and the type gains the suffix -2; the
        // label names the day in full.
        tick(weekdays.findViewById(R.id.chk_mon));
        clickIn(weekdays, R.id.btnOK_WD);
        assertTrue(!weekdays.isShowing());
        assertEquals("H-2", editor.repeatOption);
        assertEquals("Hourly (Monday)", editor.txtViewRepeat.getText().toString());
    }

    private static void assertShown(Dialog d, int id, boolean shown) {
        // The view's resource entry name is the assertion message, so a failure names the row or
        // option with the wrong visibility.
        assertEquals(d.getContext().getResources().getResourceEntryName(id), shown,
                d.findViewById(id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void advanceOffsetsFollowTheRepeatAndStoreTheirMillis() {
        Activity_List home = home();
        // One time: hours, days and weeks; no 10 minutes, no months.
        Activity_Create editor = editorTitled(home, "once");
        click(editor.txtAdvanceRemind);
        Dialog d = dialog();
        assertShown(d, R.id.LL_Hrs, true); assertShown(d, R.id.LL_Days, true);
        assertShown(d, R.id.LL_Weeks, true); assertShown(d, R.id.LL_Mths, false);
        assertShown(d, R.id.txtView_10min, false);
        // One week is shown as "7 days before" and stored as 7 × 24 × 3600 × 1000 = 604800000 ms.
        clickIn(d, R.id.txtView_1Week);
        assertEquals("7 days before", editor.txtAdvanceRemind.getText().toString());
        click(editor.findViewById(R.id.btnSave));

        // Every 12 hours: minutes only, 10 minutes among them.
        editor = editorTitled(home, "hours");
        chooseRepeat(editor, R.id.txtView_C1);
        setPickers(R.id.picker_Numbers, 12, R.id.picker_Frequencies, 0, R.id.btnOK_C1);
        click(editor.txtAdvanceRemind);
        d = dialog();
        assertShown(d, R.id.txtView_10min, true); assertShown(d, R.id.LL_Hrs, false);
        // Ten minutes is stored as 10 × 60 × 1000 = 600000 ms.
        clickIn(d, R.id.txtView_10min);
        click(editor.findViewById(R.id.btnSave));

        // Yearly: months too; 60 days is past the int range.
        editor = editorTitled(home, "yearly");
        chooseRepeat(editor, R.id.txtView_Y);
        click(editor.txtAdvanceRemind);
        d = dialog();
        assertShown(d, R.id.LL_Mths, true);
        // Two months becomes 60 days: 60 × 86400000 = 5184000000 ms, above Integer.MAX_VALUE
        // (2147483647), so it only survives as a long.
        clickIn(d, R.id.txtView_2mth);
        assertEquals("60 days before", editor.txtAdvanceRemind.getText().toString());
        // Choosing None resets the label; choosing two months again checks that an offset can be
        // set after being cleared.
        click(editor.txtAdvanceRemind);
        clickIn(dialog(), R.id.txtView_NA);
        assertEquals("None", editor.txtAdvanceRemind.getText().toString());
        click(editor.txtAdvanceRemind);
        clickIn(dialog(), R.id.txtView_2mth);
        click(editor.findViewById(R.id.btnSave));

        Map<String, Reminder> rows = storedByTitle(home);
        // The stored description drops the word "before" that the editor label shows.
        assertEquals(604800000L, rows.get("once").getAdvanceRun());
        assertEquals("7 days", rows.get("once").getAdvanceRunDescription());
        assertEquals(600000L, rows.get("hours").getAdvanceRun());
        assertEquals("10 minutes", rows.get("hours").getAdvanceRunDescription());
        assertEquals(5184000000L, rows.get("yearly").getAdvanceRun());
        assertEquals("60 days", rows.get("yearly").getAdvanceRunDescription());
    }
}
