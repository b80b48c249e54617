/*
 * Robolectric test that reaches Activity_Faq from the list screen's menu, checks that its FAQ text
 * is shown, and checks that navigating up finishes it and leads to Activity_List. The open, follow
 * and findText helpers come from SettingsSteps, and the database is reset after the test.
 */
package preference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static preference.SettingsSteps.*;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import home.Activity_List;
import testutil.AppTestSupport;

/** The FAQ screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    @After
    public void closeDatabase() throws Exception {
        AppTestSupport.resetDatabase();
    }

    @Test
    public void showsItsTextAndBackReturnsToTheList() {
        Context app = RuntimeEnvironment.getApplication();
        Activity_List home = open(Activity_List.class, new Intent(app, Activity_List.class));
        AppTestSupport.tapMenu(home, R.id.menu_faq);
        Activity_Faq faq = follow(home, Activity_Faq.class);
        assertNotNull(findText(faq.getWindow().getDecorView(), app.getString(R.string.label_faq_text)));

        // Up navigation finishes the FAQ, and follow then expects the list as the activity the FAQ
        // starts.
        faq.onSupportNavigateUp();
        assertTrue(faq.isFinishing());
        follow(faq, Activity_List.class);
    }
}
