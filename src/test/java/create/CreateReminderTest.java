/*
 * Walks through the reminder editor as a user would: from the home list, through each field's
 * dialog, to save. It then reads the row back from AlarmStore and checks that the home list shows
 * it. One test creates a reminder with every field picked and checks the stored values, including
 * derived ones such as the repeat type and the advance time. The other stores a reminder directly,
 * opens it for editing, checks that each field loads, changes a few, and checks that the same id
 * is updated with the rest kept.
 */
package create;

import static create.EditorSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import alarm.daily.task.reminder.pro.R;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;

import app.reminder.Reminder;
import database.AlarmStore;
import home.Activity_List;

/** Reminders created and edited from the home screen through the editor and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class CreateReminderTest {

    @After
    public void tearDown() throws Exception {
        // Resets the database so rows from one test never reach the next.
        closeDatabase();
    }

    /**
     * The month is zero-based as in Calendar, so at(2031, 4, 14, 9, 30) is 14 May 2031 at 09:30 in
     * the default time zone; clear() zeroes the milliseconds so the value compares exactly with
     * stored times.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void newReminderWithEveryPickIsStoredAndListed() {
        Activity_List home = home();
        // Id 0 takes the new-reminder menu path.
        Activity_Create editor = openEditor(home, 0);
        assertEquals("Does not repeat", editor.txtViewRepeat.getText().toString());
        assertEquals("Forever", editor.txtEndDate.getText().toString());

        ((EditText) editor.findViewById(R.id.txtTitle)).setText("Water the plants");
        ((EditText) editor.findViewById(R.id.txtDescription)).setText("Balcony and kitchen");
        // Month 4 is May, because the date picker is zero-based too.
        pickDate(editor, editor.txtStartDate, 2031, 4, 14);
        pickTime(editor, 9, 30);
        chooseRepeat(editor, R.id.txtView_C1);                   // every N units
        // 3 in the number picker and 1 in the frequency picker produce "Every 3 days", which is
        // stored below as type D with frequency 3.
        setPickers(R.id.picker_Numbers, 3, R.id.picker_Frequencies, 1, R.id.btnOK_C1);
        assertEquals("Every 3 days", editor.txtViewRepeat.getText().toString());
        // The end date takes the start's time of day, so 31 December 2031 is stored at 09:30.
        pickDate(editor, editor.txtEndDate, 2031, 11, 31);
        assertFalse("Forever".equals(editor.txtEndDate.getText().toString()));
        click(editor.txtAdvanceRemind);
        // "1 hour before" is stored as an advance of 3,600,000 ms with the description "1 hour";
        // the label adds " before".
        clickIn(dialog(), R.id.txtView_1Hr);
        assertEquals("1 hour before", editor.txtAdvanceRemind.getText().toString());
        click(editor.categoryView);
        clickIn(dialog(), R.id.btnCategory_2);
        assertEquals("Work", editor.categoryView.getText().toString());

        home = save(editor);

        ArrayList<Reminder> rows = new AlarmStore(home).getActiveReminders("");
        assertEquals(1, rows.size());
        Reminder r = new AlarmStore(home).getReminder(rows.get(0).getId());
        assertEquals("Water the plants", r.getTitle());
        assertEquals("Balcony and kitchen", r.getDescription());
        assertEquals(at(2031, 4, 14, 9, 30), r.getFirstRun());
        // A new reminder's next run equals its first run.
        assertEquals(at(2031, 4, 14, 9, 30), r.getNextRunMillis());
        assertEquals(at(2031, 11, 31, 9, 30), r.getEndDateMillis());
        assertEquals("D", r.getRepeatType());
        assertEquals(3, r.getRepeatFreq());
        assertEquals("Every 3 days", r.getRepeatDescription());
        assertEquals(3600000L, r.getAdvanceRun());
        assertEquals("1 hour", r.getAdvanceRunDescription());
        assertEquals("C2", r.getCategory());
        assertEquals("A", r.getStatus());
        assertTrue(shows(home.getWindow().getDecorView(), "Water the plants"));
    }

    @Test
    public void editLoadsEveryFieldAndStoresChangesToTheSameId() {
        Reminder stored = new Reminder();
        stored.setTitle("Team meeting");
        stored.setDescription("Room 4");
        stored.setFirstRun(at(2030, 2, 12, 14, 15));
        stored.setNextRunMillis(at(2030, 2, 12, 14, 15));
        stored.setEndDateMillis(at(2030, 11, 1, 14, 15));
        // Two days: 2 * 86,400,000 = 172,800,000 ms.
        stored.setAdvanceRun(172800000L);
        stored.setAdvanceRunDescription("2 days");
        stored.setRepeatType("Nth-3");
        stored.setRepeatFreq(2);
        stored.setRepeatDescription("Every 2nd Tuesday of the month");
        stored.setCategory("C4");
        Activity_List home = home();
        // addReminder returns the new id, which sends openEditor down the edit path.
        int id = new AlarmStore(home).addReminder(stored);

        Activity_Create editor = openEditor(home, id);
        assertEquals("Team meeting", ((EditText) editor.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Room 4", ((EditText) editor.findViewById(R.id.txtDescription)).getText().toString());
        // The expected texts come from the editor's own formatters, so the check matches however
        // the editor formats dates and times.
        assertEquals(editor.startDate.formatDate(at(2030, 2, 12, 14, 15)), editor.txtStartDate.getText().toString());
        assertEquals(editor.reminderTime.formatTime(at(2030, 2, 12, 14, 15)), editor.txtViewTime.getText().toString());
        assertEquals("Every 2nd Tuesday of the month", editor.txtViewRepeat.getText().toString());
        assertEquals(editor.endDate.formatDate(at(2030, 11, 1, 14, 15)), editor.txtEndDate.getText().toString());
        assertEquals("2 days before", editor.txtAdvanceRemind.getText().toString());
        assertEquals("Other", editor.categoryView.getText().toString());

        ((EditText) editor.findViewById(R.id.txtTitle)).setText("Team sync");
        chooseRepeat(editor, R.id.txtView_W);
        click(editor.txtEndDate);
        // Forever clears the end date, which is stored as 0.
        clickIn(dialog(), R.id.dialogButtonForever);
        assertEquals("Forever", editor.txtEndDate.getText().toString());
        home = save(editor);

        ArrayList<Reminder> rows = new AlarmStore(home).getActiveReminders("");
        assertEquals(1, rows.size());
        Reminder r = new AlarmStore(home).getReminder(id);
        assertEquals("Team sync", r.getTitle());
        assertEquals("Room 4", r.getDescription());
        // The next run is kept even though the repeat and the end date changed.
        assertEquals(at(2030, 2, 12, 14, 15), r.getNextRunMillis());
        assertEquals(0L, r.getEndDateMillis());
        assertEquals("W", r.getRepeatType());
        // Choosing weekly stores frequency 1, replacing the old 2.
        assertEquals(1, r.getRepeatFreq());
        assertEquals("Weekly", r.getRepeatDescription());
        assertEquals(172800000L, r.getAdvanceRun());
        assertEquals("2 days", r.getAdvanceRunDescription());
        assertEquals("C4", r.getCategory());
        assertTrue(shows(home.getWindow().getDecorView(), "Team sync"));
        // The old title has gone from the list and only one row exists, so save updated the row
        // rather than adding one.
        assertFalse(shows(home.getWindow().getDecorView(), "Team meeting"));
    }
}
