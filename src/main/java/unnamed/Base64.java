package unnamed;

public abstract class Base64 {
  /**
   * Index i holds the character for the 6-bit value i.
   */
  public static final byte[] STANDARD_ALPHABET =
      ByteSequenceFactory.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;

  static {
    // URL-safe alphabet; the result is not kept.
    ByteSequenceFactory.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
  }
}
