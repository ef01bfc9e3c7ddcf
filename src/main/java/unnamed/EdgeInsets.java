/*
 * Constant holder; the class itself declares no fields beyond NONE.
 */
package unnamed;

/**
 * Insets of a window edge; NONE stands for no insets at all.
 */
public final class EdgeInsets {
  public static final EdgeInsets NONE = new EdgeInsets();
}
