/* Stand-in for androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate (not served by the
   registries here): gives the delegate the RecyclerView puts on each row view. */
package androidx.recyclerview.widget;

import androidx.core.view.AccessibilityDelegateCompat;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateCompat {

    private final AccessibilityDelegateCompat itemDelegate = new AccessibilityDelegateCompat();

    /**
     * Ignores the RecyclerView, which the library's delegate uses to reach its layout manager.
     */
    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
    }

    public AccessibilityDelegateCompat getItemDelegate() {
        return itemDelegate;
    }
}
