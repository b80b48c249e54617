/* Stand-in for androidx.core.view.AccessibilityDelegateCompat (not served by the registries here):
   passes node info and actions to the platform's default accessibility delegate. */
package androidx.core.view;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityDelegateCompat {

  private static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

  public AccessibilityDelegateCompat() {
  }

  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    DEFAULT_DELEGATE.onInitializeAccessibilityNodeInfo(host, info.unwrap());
  }

  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    return DEFAULT_DELEGATE.performAccessibilityAction(host, action, args);
  }
}
