/*
 * Lazy Iterable that maps or filters another Iterable; items are processed only as they are
 * pulled.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Kind 1 maps each item of source through fn; kind 0 drops each item for which fn gives true.
 */
public final class MappedSequence implements Iterable {
  public final Iterable source;
  public final ValueFunction fn;
  public final byte kind;

  public MappedSequence(Iterable source, ValueFunction fn, byte kind) {
    this.source = source;
    this.fn = fn;
    this.kind = kind;
  }

  @Override
  public final Iterator iterator() {
    // Each iterator() call starts a fresh pass over source.
    Iterator items = source.iterator();
    return new Iterator() {
      Object next;
      boolean ready;

      @Override
      public boolean hasNext() {
        // Pulls items until one is ready, so repeated hasNext calls never skip or consume extra
        // items.
        while (!ready && items.hasNext()) {
          Object item = items.next();
          if (kind == 1) {
            next = fn.apply(item);
            ready = true;
          } else if (!Boolean.TRUE.equals(fn.apply(item))) {
            next = item;
            ready = true;
          }
        }
        return ready;
      }

      @Override
      public Object next() {
        if (!hasNext()) {
          throw new NoSuchElementException();
        }
        // Clearing ready makes the next hasNext fetch a new item instead of returning this one
        // again.
        ready = false;
        return next;
      }
    };
  }
}
