package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Copies the system accessibility state into the engine's semantics flag and the view's draw
 * setting.
 */
public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
  public final io.flutter.view.a flutterView;

  public AccessibilityStateListener(io.flutter.view.a flutterView) {
    this.flutterView = flutterView;
  }

  @Override
  public void onAccessibilityStateChanged(boolean enabled) {
    io.flutter.view.a flutterView = this.flutterView;
    if (flutterView.t) {
      return;
    }
    if (enabled) {
      ChannelBinding binding = flutterView.b;
      ((FlutterJNI) binding.target).setSemanticsEnabled(true);
    } else {
      ChannelBinding binding = flutterView.b;
      // When turning off, s is cleared and m(1, false) runs before semantics are disabled.
      if (flutterView.s) {
        flutterView.s = false;
        flutterView.m(1, false);
      }
      ((FlutterJNI) binding.target).setSemanticsEnabled(false);
    }
    AccessibilityChangeHandler changeHandler = flutterView.r;
    if (changeHandler != null) {
      boolean touchExplorationEnabled = flutterView.c.isTouchExplorationEnabled();
      RenderingView view = (RenderingView) changeHandler.view;
      // Software rendering always draws, whatever the accessibility state.
      if (view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
        view.setWillNotDraw(false);
      } else {
        // Skip drawing only while neither accessibility nor touch exploration is on.
        view.setWillNotDraw(!enabled && !touchExplorationEnabled);
      }
    }
  }
}
