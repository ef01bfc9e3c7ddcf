/*
 * Holds a single default flag value of zero.
 */
package unnamed;

public abstract class Flags {
 public static final int DEFAULT = 0;
}
