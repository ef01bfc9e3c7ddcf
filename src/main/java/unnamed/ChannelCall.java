/*
 * Pairs a method name with the arguments received on a channel; argument reads one named value.
 */
package unnamed;

import java.util.Map;

public final class ChannelCall {
  public final String method;
  public final Object arguments;

  public ChannelCall(String method, Object arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  /**
   * The value under key when the arguments are a map; null when absent.
   */
  public final Object argument(String key) {
    // Also null when arguments is not a Map, such as a list, a single value or null, and when the
    // key maps to null.
    return arguments instanceof Map ? ((Map) arguments).get(key) : null;
  }
}
