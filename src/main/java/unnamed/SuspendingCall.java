/*
 * Function shape taking a value and the frame it runs in.
 */
package unnamed;

public interface SuspendingCall {
  Object call(Object value, SuspendFrame frame);
}
