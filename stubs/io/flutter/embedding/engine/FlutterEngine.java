/*
 * Stand-in for Flutter's engine: only the renderer that the app's code reaches through it.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class FlutterEngine {
  public final FlutterRenderer renderer;

  public FlutterEngine(FlutterRenderer renderer) {
    this.renderer = renderer;
  }
}
