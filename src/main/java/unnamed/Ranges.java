/*
 * Builds a half-open range as an inclusive IndexRange: until(0, 3) is 0..2, and until(2, 2) is
 * 2..1, which is empty.
 */
package unnamed;

public abstract class Ranges {
  /**
   * The integers from from to to - 1; empty when to <= from.
   */
  public static IndexRange until(int from, int to) {
    return new IndexRange(from, to - 1);
  }
}
