/*
 * Stand-in for Flutter's renderer: only the engine bridge that the app's code reaches through it.
 */
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterRenderer {
  public final FlutterJNI flutterJni;

  public FlutterRenderer(FlutterJNI flutterJni) {
    this.flutterJni = flutterJni;
  }
}
