/*
 * impl is null until a builder sets it; the field is public and mutable.
 */
package unnamed;

/**
 * Holds the InsetsCompat that a builder made for it.
 */
public final class InsetsHolder {
  public InsetsCompat impl;
}
