/* Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (not served by the
   registries here): wraps a platform AccessibilityNodeInfo. */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {

  private final AccessibilityNodeInfo mInfo;

  private AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
    mInfo = info;
  }

  public static AccessibilityNodeInfoCompat wrap(AccessibilityNodeInfo info) {
    return new AccessibilityNodeInfoCompat(info);
  }

  public AccessibilityNodeInfo unwrap() {
    return mInfo;
  }
}
