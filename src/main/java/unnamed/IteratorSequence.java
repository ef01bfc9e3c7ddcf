/*
 * Wraps a single iterator so it can be used as an Iterable.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence over an iterator, so it can be walked once only.
 */
public final class IteratorSequence implements Iterable {
  public Iterator iterator;

  public IteratorSequence(Iterator iterator) {
    this.iterator = iterator;
  }

  @Override
  public final Iterator iterator() {
    // Clearing the field hands the iterator out once, so a second for-each or a second
    // Sequences.toList throws.
    Iterator once = this.iterator;
    if (once == null) {
      throw new IllegalStateException("This sequence can be consumed only once.");
    }
    this.iterator = null;
    return once;
  }
}
