/*
 * Hides the framework contextual action mode behind a handle, so list code depends only on
 * ActionModeHandle and its ActionModeCallback. A caller creates a handle and passes wrap(callback)
 * to the window's startActionMode. When the framework calls onCreateActionMode, the real mode is
 * stored in the handle before the call is forwarded. Every later framework callback is forwarded
 * with the handle in place of the framework mode. finish, setTitle and getMenuInflater delegate to
 * the stored mode, so they work only after onCreateActionMode has run.
 */
package actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * The selection mode of a list, over the window's contextual action bar. Callers see only this
 * handle and its callback, never android.view.ActionMode.
 */
public class ActionModeHandle {
    /**
     * Set only in onCreateActionMode and null until then, so finish, setTitle and getMenuInflater
     * throw NullPointerException if called earlier.
     */
    private ActionMode mode;

    public void finish() {
        mode.finish();
    }

    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    /** Adapts callback to the framework's callback, binding each framework mode to this handle. */
    public ActionMode.Callback wrap(final ActionModeCallback callback) {
        return new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                // Stored before forwarding, so the callback can already use setTitle or
                // getMenuInflater on the handle while it builds its menu.
                mode = actionMode;
                return callback.onCreateActionMode(ActionModeHandle.this, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return callback.onPrepareActionMode(ActionModeHandle.this, menu);
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                return callback.onActionItemClicked(ActionModeHandle.this, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                callback.onDestroyActionMode(ActionModeHandle.this);
            }
        };
    }

    public interface ActionModeCallback {
        boolean onCreateActionMode(ActionModeHandle mode, Menu menu);

        boolean onPrepareActionMode(ActionModeHandle mode, Menu menu);

        boolean onActionItemClicked(ActionModeHandle mode, MenuItem item);

        void onDestroyActionMode(ActionModeHandle mode);
    }
}
