/*
 * Holds one path string, fixed at construction; nothing normalises it here.
 */
package unnamed;

public final class CanonicalPath {
  public final String path;

  public CanonicalPath(String path) {
    this.path = path;
  }
}
