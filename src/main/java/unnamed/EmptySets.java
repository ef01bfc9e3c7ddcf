/*
 * Shared immutable empty set of strings; adding to it throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public abstract class EmptySets {
  public static final Set<String> EMPTY = Collections.emptySet();
}
