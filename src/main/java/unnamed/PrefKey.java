/*
 * Holds one preference key name, fixed at construction.
 */
package unnamed;

public final class PrefKey {
  public final String name;

  public PrefKey(String name) {
    this.name = name;
  }
}
