/*
 * Collection helpers: removing duplicates into an ordered set, and joining items into text.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class Iterables {
  /**
   * The distinct items in the order they first appear.
   */
  public static <T> Set<T> toSet(Iterable<T> items) {
    // A LinkedHashSet drops repeats but keeps first-seen order, so [b, a, b] gives [b, a].
    LinkedHashSet<T> set = new LinkedHashSet<>();
    for (T item : items) {
      set.add(item);
    }
    return set;
  }

  /**
   * Joins the items with separator. In defaults, bit 1 leaves the prefix and bit 2 the postfix at
   * their default, the empty string; there is no limit, so truncated is never used.
   */
  public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
      CharSequence postfix, CharSequence truncated, int defaults) {
    // (defaults & 2) picks the empty prefix and (defaults & 4) the empty postfix; with defaults 6,
    // [1, 2] and ", " give "1, 2".
    StringBuilder builder = new StringBuilder((defaults & 2) != 0 ? "" : prefix);
    int count = 0;
    for (Object item : items) {
      // The separator goes only before the second and later items; null items print as "null".
      if (++count > 1) {
        builder.append(separator);
      }
      builder.append(item);
    }
    return builder.append((defaults & 4) != 0 ? "" : postfix).toString();
  }
}
