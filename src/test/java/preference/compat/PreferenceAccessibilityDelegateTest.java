/*
 * Checks that the item delegate of PreferenceAccessibilityDelegate keeps a row's default
 * accessibility info and then lets that row's Preference add its own. A RecyclerView subclass maps
 * the single row view to adapter position 2. A PreferenceGroupAdapter subclass returns the
 * described Preference only for that position. The resulting node must carry both the row's
 * content description and the preference's state description.
 */
package preference.compat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceAccessibilityDelegateTest {

    @Test
    public void rowPreferenceFillsItsInfoOverTheDefaults() {
        // A real activity supplies the context and window that the row is attached to.
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        View row = new View(context);
        row.setContentDescription("row");
        context.setContentView(row);
        RecyclerView list = new RecyclerView(context) {
            @Override
            public int getChildAdapterPosition(View child) {
                // Every other view reports NO_POSITION, so only this row can resolve to a
                // preference.
                return child == row ? 2 : NO_POSITION;
            }
        };
        Preference described = new Preference(context, Robolectric.buildAttributeSet().build()) {
            @Override
            public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
                // Writes through unwrap to the framework node the test holds, so the assertions
                // read the same object.
                info.unwrap().setStateDescription("on");
            }
        };
        list.setAdapter(new PreferenceGroupAdapter(new PreferenceScreen(context, Robolectric.buildAttributeSet().build())) {
            @Override
            public Preference getItem(int position) {
                return position == 2 ? described : null;
            }
        });

        AccessibilityNodeInfo info = new AccessibilityNodeInfo();
        new PreferenceAccessibilityDelegate(list).getItemDelegate()
                .onInitializeAccessibilityNodeInfo(row, AccessibilityNodeInfoCompat.wrap(info));
        // The content description comes from the view itself, which shows the defaults were filled
        // as well as the preference's additions.
        assertEquals("row", info.getContentDescription());
        assertEquals("on", info.getStateDescription());
    }
}
