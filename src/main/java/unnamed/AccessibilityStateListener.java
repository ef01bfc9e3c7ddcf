/*
 * Follows system accessibility on/off changes: it switches the engine's semantics on or off
 * through the bridge's JNI target and updates whether the rendering view skips drawing. Once the
 * bridge is released, events are ignored.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
  public final AccessibilityBridge accessibilityBridge;

  public AccessibilityStateListener(AccessibilityBridge accessibilityBridge) {
    this.accessibilityBridge = accessibilityBridge;
  }

  @Override
  public void onAccessibilityStateChanged(boolean enabled) {
    // A released bridge gets no semantics call and no view update.
    if (accessibilityBridge.isReleased) {
      return;
    }
    if (enabled) {
      ((FlutterJNI) accessibilityBridge.accessibilityChannel.target).setSemanticsEnabled(true);
    } else {
      // When turning off, accessible navigation is cleared and its feature bit (1) unset before
      // semantics are disabled.
      if (accessibilityBridge.accessibleNavigation) {
        accessibilityBridge.accessibleNavigation = false;
        // Feature bit 1 is cleared together with the navigation flag, so both change in the same
        // step.
        accessibilityBridge.setAccessibilityFeature(1, false);
      }
      ((FlutterJNI) accessibilityBridge.accessibilityChannel.target).setSemanticsEnabled(false);
    }
    AccessibilityChangeHandler changeHandler = accessibilityBridge.accessibilityChangeHandler;
    if (changeHandler != null) {
      // Read fresh from AccessibilityManager, because the callback passes only the general enabled
      // state.
      boolean touchExplorationEnabled = accessibilityBridge.accessibilityManager.isTouchExplorationEnabled();
      RenderingView view = (RenderingView) changeHandler.view;
      // With software rendering the view draws itself, so drawing stays on whatever the
      // accessibility state.
      if (view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
        view.setWillNotDraw(false);
      } else {
        // Skip drawing only while neither accessibility nor touch exploration is on.
        view.setWillNotDraw(!enabled && !touchExplorationEnabled);
      }
    }
  }
}
