/*
 * Presizing helper for hash maps.
 */
package unnamed;

public abstract class Maps {
  /**
   * The HashMap capacity that holds expected entries at the default load factor (0.75) without
   * a resize.
   */
  public static int mapCapacity(int expected) {
    // For example, 12 gives 16 and 0 gives 0.
    return (int) Math.ceil(expected / 0.75);
  }
}
