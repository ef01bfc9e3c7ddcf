/*
 * Activity that creates a FlutterJNI engine in onCreate and keeps it in engine, which stays null
 * until onCreate runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Hosts the Dart side: on create it brings up the engine that the app's channels are bound to.
 */
public class HostActivity extends Activity {
  public FlutterJNI engine;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    engine = new FlutterJNI();
  }
}
