/*
 * Closes a resource at the end of a try, so that an earlier failure wins over a close failure.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class Closeables {
  /**
   * Closes; with a cause, a failure to close is added to it as suppressed instead of thrown.
   */
  public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
    // With no earlier failure, a close failure reaches the caller unchanged.
    if (cause == null) {
      closeable.close();
      return;
    }
    try {
      closeable.close();
    } catch (Throwable closeError) {
      cause.addSuppressed(closeError);
    }
  }
}
