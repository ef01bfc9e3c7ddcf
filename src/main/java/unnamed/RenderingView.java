/*
 * Plain View holding the FlutterEngine passed in; it overrides no drawing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The view that the engine renders into.
 */
public class RenderingView extends View {
  public final FlutterEngine engine;

  public RenderingView(Context context, FlutterEngine engine) {
    super(context);
    this.engine = engine;
  }
}
