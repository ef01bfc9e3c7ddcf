/*
 * Stand-in for Flutter's accessibility bridge, under the name the app's code uses: the fields
 * that AccessibilityStateListener reads and m, which sets or clears one bit of flags.
 */
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import unnamed.AccessibilityChangeHandler;
import unnamed.ChannelBinding;

public class a {
  /** Released: no more state changes reach the engine. */
  public boolean t;
  public ChannelBinding b;
  /** Accessibility navigation is on. */
  public boolean s;
  public AccessibilityManager c;
  public AccessibilityChangeHandler r;
  public int flags;

  public a(ChannelBinding b, AccessibilityManager c, AccessibilityChangeHandler r) {
    this.b = b;
    this.c = c;
    this.r = r;
  }

  public void m(int flag, boolean on) {
    flags = on ? flags | flag : flags & ~flag;
  }
}
