/* Stand-in for androidx.activity.result.ActivityResultLauncher (not served by the registries here):
   starts the registered contract's intent. */
package androidx.activity.result;

/**
 * Only launch exists here; AndroidX's launcher also has unregister and getContract.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
