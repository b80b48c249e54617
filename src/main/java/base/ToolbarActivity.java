/*
 * An activity base that lets lists start a contextual selection mode through ActionModeHandle
 * instead of the framework ActionMode.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

import actionmode.ActionModeHandle;

/**
 * Base of the screens with a toolbar; its lists start their selection mode through it.
 */
public class ToolbarActivity extends AppCompatActivity {

    /** Starts the contextual selection mode; null when the window offers none. */
    public ActionModeHandle startActionMode(ActionModeHandle.ActionModeCallback callback) {
        ActionModeHandle handle = new ActionModeHandle();
        // A null framework mode means the handle never received one, so the handle is dropped
        // rather than returned.
        return startActionMode(handle.wrap(callback)) != null ? handle : null;
    }
}
