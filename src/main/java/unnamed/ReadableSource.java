/*
 * A closeable byte source that reads into a DataBuffer and reports its timeout policy.
 */
package unnamed;

import java.io.Closeable;

public interface ReadableSource extends Closeable {
  long read(DataBuffer sink, long byteCount);

  TimeoutPolicy getTimeout();
}
