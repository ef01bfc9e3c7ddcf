/*
 * Stand-in for Flutter's accessibility bridge: the fields that AccessibilityStateListener reads and
 * setAccessibilityFeature, which sets or clears one bit of flags.
 */
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.AccessibilityChangeHandler;
import unnamed.ChannelBinding;

public class AccessibilityBridge {
  /** Released: no more state changes reach the engine. */
  public boolean isReleased;
  public ChannelBinding accessibilityChannel;
  /** Accessibility navigation is on. */
  public boolean accessibleNavigation;
  public AccessibilityManager accessibilityManager;
  public AccessibilityChangeHandler accessibilityChangeHandler;
  public int flags;

  /**
   * Only stores its arguments, unlike the real bridge, whose constructor also registers its own
   * listeners on the AccessibilityManager.
   */
  public AccessibilityBridge(ChannelBinding accessibilityChannel, AccessibilityManager accessibilityManager,
      AccessibilityChangeHandler accessibilityChangeHandler) {
    this.accessibilityChannel = accessibilityChannel;
    this.accessibilityManager = accessibilityManager;
    this.accessibilityChangeHandler = accessibilityChangeHandler;
  }

  public void setAccessibilityFeature(int flag, boolean on) {
    flags = on ? flags | flag : flags & ~flag;
  }
}
