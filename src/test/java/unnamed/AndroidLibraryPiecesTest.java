/*
 * Robolectric tests for the library classes that need an Android runtime: the branches of
 * TaggedFunction picked by its kind byte, the base answers and equality of InsetsCompat, and how
 * AccessibilityStateListener passes accessibility state on to FlutterJNI and to a RenderingView.
 * They run against stubs of FlutterEngine, FlutterJNI, FlutterRenderer and AccessibilityBridge,
 * whose public fields let the test set up state and read results directly. The accessibility test
 * is one ordered sequence: each step leaves the bridge, the shadow AccessibilityManager and the
 * engine in the state that the next step builds on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.view.AccessibilityBridge;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library pieces that run on Android classes. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryPiecesTest {
  /**
   * Robolectric's application, used as the Context for the view, as the source of the system
   * AccessibilityManager and as the input to kind 6.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Narrows the kind to a byte and applies a fresh TaggedFunction once, so no state carries over
   * between the calls below.
   */
  private static Object apply(int kind, Object value) {
    return new TaggedFunction((byte) kind).apply(value);
  }

  @Test
  public void taggedFunctionKindsGiveTheirBranch() throws Exception {
    // Kinds 0, 4 and 5 are expected to give Kotlin's Unit for these inputs, not the input itself.
    assertSame(Unit.INSTANCE, apply(0, new ConsumedValue() {}));
    assertSame(Unit.INSTANCE, apply(4, new RuntimeException()));
    assertSame(Unit.INSTANCE, apply(5, new RuntimeException()));
    TargetElement target = new TargetElement() {};
    // Kind 1 is expected to pass a TargetElement through as the same instance and to give null for
    // a plain ContextElement.
    assertSame(target, apply(1, target));
    assertNull(apply(1, new ContextElement() {}));
    // Kind 2 wraps the canonical path: "a/../b" resolves against the working directory to the same
    // path as "b".
    assertEquals(new File("b").getCanonicalPath(), ((CanonicalPath) apply(2, new File("a/../b"))).path);
    // Kind 3 is expected to format an entry as two spaces, the key, " = " and the value; a byte
    // array prints as its elements in brackets, and a null value prints as null.
    assertEquals("  k = [1, -2]", apply(3, new SimpleEntry<>(new PrefKey("k"), new byte[] {1, -2})));
    assertEquals("  n = null", apply(3, new SimpleEntry<>(new PrefKey("n"), null)));
    // Kind 6 gives the shared ContextDefaults.VALUE for the application; kind 7 gives true for
    // null and kind 9 gives false for a string.
    assertSame(ContextDefaults.VALUE, apply(6, app));
    assertEquals(true, apply(7, null));
    assertEquals(false, apply(9, "x"));
  }

  @Test
  public void insetsCompatLoadsAndItsBaseAnswersNoInsets() {
    // The instance built by InsetsBuilder34 answers with the base behaviour: no bar or waterfall
    // insets, not round, not consumed, visible for 0x80, no cutout, and its root insets are the
    // holder that owns it.
    assertEquals(0, InsetsCompat.DEFAULT);
    InsetsHolder holder = new InsetsBuilder34().build();
    InsetsCompat insets = holder.impl;
    assertSame(holder, insets.getRootInsets());
    assertSame(EdgeInsets.NONE, insets.getSystemBarInsets());
    assertSame(EdgeInsets.NONE, insets.getWaterfallInsets());
    assertFalse(insets.isRound() || insets.isConsumed());
    assertTrue(insets.isVisible(0x80));
    assertNull(insets.getDisplayCutout());

    // Instances from the two builders compare equal and hash alike, so the builder takes no part
    // in equality; an override of isRound alone makes an instance unequal, so isRound does take
    // part.
    InsetsCompat other = new InsetsBuilder().build().impl;
    assertEquals(insets, other);
    assertEquals(insets.hashCode(), other.hashCode());
    InsetsCompat round = new InsetsCompat(holder) {
      @Override
      public boolean isRound() {
        return true;
      }
    };
    assertNotEquals(insets, round);
  }

  @Test
  public void accessibilityStateReachesTheEngineAndTheView() {
    // The view and the channel binding both reach this one stub engine, so a single object shows
    // the effects on both sides.
    FlutterJNI engine = new FlutterJNI();
    RenderingView view = new RenderingView(app, new FlutterEngine(new FlutterRenderer(engine)));
    AccessibilityManager manager = app.getSystemService(AccessibilityManager.class);
    AccessibilityBridge bridge = new AccessibilityBridge(new ChannelBinding(engine, "flutter/accessibility"), manager, new AccessibilityChangeHandler(view));
    AccessibilityStateListener listener = new AccessibilityStateListener(bridge);

    // Turning accessibility on is expected to enable semantics in the engine and to let the view
    // draw.
    listener.onAccessibilityStateChanged(true);
    assertTrue(engine.semanticsEnabled);
    assertFalse(view.willNotDraw());

    // Navigation and flags 1|4 = 5 are set first so that the off step can show what it clears: 5 &
    // ~1 = 4, so only bit 1 goes and bit 4 stays.
    bridge.accessibleNavigation = true;
    bridge.flags = 1 | 4;
    listener.onAccessibilityStateChanged(false);
    assertFalse(bridge.accessibleNavigation);
    assertEquals(4, bridge.flags);
    // With touch exploration off and hardware rendering, turning accessibility off disables
    // semantics and sets the view to not draw.
    assertFalse(engine.semanticsEnabled);
    assertTrue(view.willNotDraw());

    // Touch exploration alone keeps the view drawing while accessibility is off.
    shadowOf(manager).setTouchExplorationEnabled(true);
    listener.onAccessibilityStateChanged(false);
    assertFalse(view.willNotDraw());

    shadowOf(manager).setTouchExplorationEnabled(false);
    // With touch exploration off again, software rendering also keeps the view drawing.
    engine.softwareRendering = true;
    listener.onAccessibilityStateChanged(false);
    assertFalse(view.willNotDraw());

    // Once the bridge is released, turning accessibility on no longer reaches the engine, so
    // semantics stays off from the step before.
    bridge.isReleased = true;
    listener.onAccessibilityStateChanged(true);
    assertFalse(engine.semanticsEnabled);
  }
}
