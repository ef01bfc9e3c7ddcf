/*
 * Builds an insertion-ordered map from ValuePair entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapFactory {
  /**
   * A map of the pairs in the given order; a later pair with the same key wins.
   */
  public static Map ofPairs(ValuePair... pairs) {
    LinkedHashMap map = new LinkedHashMap();
    for (ValuePair pair : pairs) {
      // A repeated key keeps its first position in the order but takes the later value.
      map.put(pair.first, pair.second);
    }
    return map;
  }
}
