/*
 * Stand-in for Flutter's engine bridge (FlutterJNI). No engine or Dart code runs here: it keeps
 * the semantics flag and the calls that the app sends to Dart, and lets a caller make a call as
 * the Dart side would and read the reply.
 */
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelBinding;
import unnamed.ChannelCall;
import unnamed.ChannelResult;

public class FlutterJNI {
  public boolean semanticsEnabled;
  public boolean softwareRendering;
  /** Channel name to the handler that the app set on it. */
  public final Map<String, ChannelBinding.Handler> handlers = new HashMap<>();
  /** What the app sent to Dart, in order: {channel, method, arguments}. */
  public final List<Object[]> sentToDart = new ArrayList<>();

  /**
   * Only stores the flag, unlike the real FlutterJNI, which checks for the main thread and an
   * attached engine and passes the flag to native code.
   */
  public void setSemanticsEnabled(boolean enabled) {
    semanticsEnabled = enabled;
  }

  public boolean getIsSoftwareRenderingEnabled() {
    return softwareRendering;
  }

  public void sendToDart(String channel, String method, Object arguments, ChannelResult callback) {
    sentToDart.add(new Object[] {channel, method, arguments});
  }

  /** The reply to one call from Dart. */
  public static final class Reply implements ChannelResult {
    public boolean replied;
    public boolean notImplemented;
    public Object value;

    @Override
    public void success(Object result) {
      replied = true;
      value = result;
    }

    @Override
    public void notImplemented() {
      replied = true;
      notImplemented = true;
    }
  }

  /** Makes a call as the Dart side would; with no handler on the channel, nobody replies. */
  public Reply callFromDart(String channel, String method, Map<String, Object> arguments) {
    Reply reply = new Reply();
    ChannelBinding.Handler handler = handlers.get(channel);
    if (handler != null) {
      handler.onMethodCall(new ChannelCall(method, arguments), reply);
    }
    return reply;
  }
}
