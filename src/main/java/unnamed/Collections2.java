/*
 * Presizing helper for lists built from an Iterable; any non-collection gets 10.
 */
package unnamed;

import java.util.Collection;

public abstract class Collections2 {
  /**
   * The size of a collection, else 10 as a guess for a list's initial capacity.
   */
  public static int sizeOrDefault(Iterable iterable) {
    return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
  }
}
