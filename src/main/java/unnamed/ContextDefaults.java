/*
 * One shared instance in VALUE; the class holds no state at all.
 */
package unnamed;

public final class ContextDefaults {
  public static final ContextDefaults VALUE = new ContextDefaults();
}
