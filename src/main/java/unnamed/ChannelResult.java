/*
 * Reply interface: one success value or a not-implemented answer.
 */
package unnamed;

/**
 * Carries one reply back to the caller on the other side of a channel.
 */
public interface ChannelResult {
  void success(Object result);

  void notImplemented();
}
