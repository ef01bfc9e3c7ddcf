/*
 * Equality check that tolerates null on either side without throwing.
 */
package unnamed;

public abstract class Equality {
  /**
   * Null-safe equality: two nulls are equal, and null never equals a value.
   */
  public static boolean areEqual(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }
}
