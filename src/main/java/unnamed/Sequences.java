/*
 * Wraps an iterator as a one-shot sequence, and copies any Iterable into a new ArrayList in
 * iteration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sequences {
  public static IteratorSequence asSequence(Iterator iterator) {
    return new IteratorSequence(iterator);
  }

  public static List toList(Iterable sequence) {
    ArrayList list = new ArrayList();
    for (Object item : sequence) {
      list.add(item);
    }
    return list;
  }
}
