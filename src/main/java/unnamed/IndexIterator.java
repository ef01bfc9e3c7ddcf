/*
 * Yields the integers from first to last inclusive, one per nextInt call.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IndexIterator {
  public boolean hasNext;
  public int next;
  public final int last;

  public IndexIterator(int first, int last) {
    this.next = first;
    this.last = last;
    this.hasNext = first <= last;
  }

  public final int nextInt() {
    if (!hasNext) {
      throw new NoSuchElementException();
    }
    int value = next;
    // Stopping at last without incrementing keeps next from overflowing when last is
    // Integer.MAX_VALUE.
    if (value == last) {
      hasNext = false;
    } else {
      next++;
    }
    return value;
  }
}
