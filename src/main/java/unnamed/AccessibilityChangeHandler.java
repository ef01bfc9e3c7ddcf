/*
 * Holds the View it was built with in one public final field.
 */
package unnamed;

import android.view.View;

public final class AccessibilityChangeHandler {
  public final View view;

  public AccessibilityChangeHandler(View view) {
    this.view = view;
  }
}
