/*
 * Wraps a byte array; fromUtf8 builds one from a string's UTF-8 encoding.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteSequenceFactory {
  public final byte[] data;

  public ByteSequenceFactory(byte[] data) {
    this.data = data;
  }

  public static ByteSequenceFactory fromUtf8(String text) {
    return new ByteSequenceFactory(text.getBytes(StandardCharsets.UTF_8));
  }
}
