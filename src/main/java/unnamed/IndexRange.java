/*
 * Inclusive range first..last; each iterator yields every value once, and none when first > last.
 */
package unnamed;

public final class IndexRange {
  public final int first;
  public final int last;

  public IndexRange(int first, int last) {
    this.first = first;
    this.last = last;
  }

  public final IndexIterator iterator() {
    return new IndexIterator(first, last);
  }
}
