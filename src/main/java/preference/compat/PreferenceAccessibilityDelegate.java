package preference.compat;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.a_2;
import androidx.preference.Preference;
import androidx.preference.e_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import e0.c_2;

/**
 * Accessibility delegate for the items of a RecyclerView. Besides the default item handling it
 * lets the Preference shown by an item add its own values to the item's {@link c_2} info.
 */
@Deprecated
public class PreferenceAccessibilityDelegate extends k_2 {

  /**
   * The default delegate.
   */
  final a_2 defaultDelegate = super.n();
  /**
   * The RecyclerView.
   */
  final RecyclerView recyclerView;
  /**
   * The item delegate returned by n(); it passes everything to the default delegate and then
   * asks the item's Preference to fill in the node info.
   */
  final a_2 accessibilityDelegate =
      new a_2() {
        @Override
        public void g(View host, c_2 info) {
          defaultDelegate.g(host, info);

          // If the adapter is not an e_2, the item keeps only the default node info.
          int position = recyclerView.d0(host);
          RecyclerView.g_2 adapter = recyclerView.getAdapter();
          if (!(adapter instanceof e_2)) {
            return;
          }

          Preference preference =
              ((e_2) adapter).A(position);
          // If no Preference sits at this position, the default info is left unchanged.
          if (preference == null) {
            return;
          }

          // This runs after the default delegate, so the Preference's values overwrite the
          // defaults.
          preference.U(info);
        }

        @Override
        public boolean j(View host, int action, Bundle args) {
          // Actions are not changed here and go straight to the default delegate.
          return defaultDelegate.j(host, action, args);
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
  public a_2 n() {
    return accessibilityDelegate;
  }
}
