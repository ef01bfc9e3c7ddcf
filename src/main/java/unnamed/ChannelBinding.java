/*
 * Binds a channel name to an engine object. Registering a handler stores it under that name in the
 * engine's handlers. Invoking a method passes the name, method, arguments and reply callback to
 * sendToDart. Both calls cast target to FlutterJNI, so any other target fails there.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * A named method channel to the Dart side, carried by the engine in target.
 */
public final class ChannelBinding {
  public final Object target;
  public final String name;

  /** Answers the calls that Dart makes on this channel. */
  public interface Handler {
    void onMethodCall(ChannelCall call, ChannelResult result);
  }

  public ChannelBinding(Object target, String name) {
    this.target = target;
    this.name = name;
  }

  public final void setMethodCallHandler(Handler handler) {
    ((FlutterJNI) target).handlers.put(name, handler);
  }

  public final void invokeMethod(String method, Object arguments, ChannelResult callback) {
    ((FlutterJNI) target).sendToDart(name, method, arguments, callback);
  }
}
