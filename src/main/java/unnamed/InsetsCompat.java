/*
 * Base insets wrapper that reports no insets: each query returns EdgeInsets.NONE or falls back to
 * getSystemBarInsets, the setters and applyToView do nothing, and the three holder getters return
 * the wrapped InsetsHolder unchanged. Subclasses change results by overriding these getters. The
 * static block chooses a builder by API level (34, 30, 29, or the base one) and runs it once.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.util.Objects;

public class InsetsCompat {
  public static final int DEFAULT;

  static {
    DEFAULT = 0;
    // Evaluated once at class load; the result is not kept.
    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ? new InsetsBuilder34()
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? new InsetsBuilder30()
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new InsetsBuilder29() : new InsetsBuilder())
        .build()
        .impl.getPlatformInsets()
        .impl.getRootInsets()
        .impl.getCopyInsets();
  }

  public final InsetsHolder platformInsets;

  /**
   * The holder is kept as given and returned by all three holder getters.
   */
  public InsetsCompat(InsetsHolder platformInsets) {
    this.platformInsets = platformInsets;
  }

  public InsetsHolder getPlatformInsets() {
    return platformInsets;
  }

  public InsetsHolder getRootInsets() {
    return platformInsets;
  }

  public InsetsHolder getCopyInsets() {
    return platformInsets;
  }

  public void applyToView(View view) {}

  public CutoutInfo getDisplayCutout() {
    return null;
  }

  public EdgeInsets getMandatorySystemInsets() {
    // Mandatory, tappable and waterfall insets delegate to getSystemBarInsets, so overriding that
    // one method changes all four results.
    return getSystemBarInsets();
  }

  public EdgeInsets getSystemBarInsets() {
    return EdgeInsets.NONE;
  }

  public EdgeInsets getSystemGestureInsets() {
    return EdgeInsets.NONE;
  }

  public EdgeInsets getTappableElementInsets() {
    return getSystemBarInsets();
  }

  public EdgeInsets getWaterfallInsets() {
    return getSystemBarInsets();
  }

  public boolean isConsumed() {
    return false;
  }

  public boolean isRound() {
    return false;
  }

  /**
   * Every inset type is reported visible, whatever index is passed.
   */
  public boolean isVisible(int i) {
    return true;
  }

  public void setOverrideInsets(EdgeInsets[] insetsArray) {}

  public void setStableInsets(EdgeInsets insets) {}

  public void copyFrom(InsetsHolder other) {}

  @Override // java.lang.Object
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof InsetsCompat)) {
      return false;
    }
    InsetsCompat insets = (InsetsCompat) obj;
    // Compares through the overridable getters, so subclasses are compared by what they report;
    // tappable, mandatory and waterfall insets play no part.
    return isRound() == insets.isRound()
        && isConsumed() == insets.isConsumed()
        && Objects.equals(getSystemBarInsets(), insets.getSystemBarInsets())
        && Objects.equals(getSystemGestureInsets(), insets.getSystemGestureInsets())
        && Objects.equals(getDisplayCutout(), insets.getDisplayCutout());
  }

  @Override // java.lang.Object
  public int hashCode() {
    // Hashes the same five values that equals compares, which keeps it consistent with equals.
    return Objects.hash(
        Boolean.valueOf(isRound()),
        Boolean.valueOf(isConsumed()),
        getSystemBarInsets(),
        getSystemGestureInsets(),
        getDisplayCutout());
  }
}
