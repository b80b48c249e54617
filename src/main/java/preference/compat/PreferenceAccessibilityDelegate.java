package preference.compat;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate for the items of a RecyclerView. Besides the default item handling it
 * lets the Preference shown by an item add its own values to the item's {@link AccessibilityNodeInfoCompat} info.
 */
@Deprecated
public class PreferenceAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {

  /**
   * The default delegate.
   */
  final AccessibilityDelegateCompat defaultDelegate = super.getItemDelegate();
  /**
   * The RecyclerView.
   */
  final RecyclerView recyclerView;
  /**
   * The item delegate returned by getItemDelegate(); it passes everything to the default delegate and then
   * asks the item's Preference to fill in the node info.
   */
  final AccessibilityDelegateCompat accessibilityDelegate =
      new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
          defaultDelegate.onInitializeAccessibilityNodeInfo(host, info);

          // If the adapter is not a PreferenceGroupAdapter, the item keeps only the default node info.
          int position = recyclerView.getChildAdapterPosition(host);
          RecyclerView.Adapter adapter = recyclerView.getAdapter();
          if (!(adapter instanceof PreferenceGroupAdapter)) {
            return;
          }

          Preference preference =
              ((PreferenceGroupAdapter) adapter).getItem(position);
          // If no Preference sits at this position, the default info is left unchanged.
          if (preference == null) {
            return;
          }

          // This runs after the default delegate, so the Preference's values overwrite the
          // defaults.
          preference.onInitializeAccessibilityNodeInfo(info);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
          // Actions are not changed here and go straight to the default delegate.
          return defaultDelegate.performAccessibilityAction(host, action, args);
        }
      };

  /**
   * Basic constructor
   *
   * @param recyclerView The RecyclerView that would be used with this PreferenceAccessibilityDelegate.
   */
  public PreferenceAccessibilityDelegate(RecyclerView recyclerView) {
    super(recyclerView);
    this.recyclerView = recyclerView;
  }

  @Override
  public AccessibilityDelegateCompat getItemDelegate() {
    return accessibilityDelegate;
  }
}
