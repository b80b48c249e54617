/* Stand-in for androidx.activity.ComponentActivity (not served by the registries here): an Activity
   whose result launchers start activities for result under request codes it owns. */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ComponentActivity extends Activity {

    private static final int FIRST_REQUEST_CODE = 0xA000;

    private final SparseArray<Registration<?, ?>> registrations = new SparseArray<>();

    /**
     * Registering works at any point in the lifecycle here. AndroidX's ComponentActivity throws
     * once the activity has reached STARTED. The registrations are also not kept when the activity
     * is recreated.
     */
    public <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        final int requestCode = FIRST_REQUEST_CODE + registrations.size();
        registrations.put(requestCode, new Registration<>(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration != null) {
            registration.deliver(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static final class Registration<I, O> {
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.contract = contract;
            this.callback = callback;
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
