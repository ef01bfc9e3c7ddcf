/*
 * Builds an InsetsHolder and links it to a new InsetsCompat made around it.
 */
package unnamed;

public class InsetsBuilder {
  public InsetsHolder build() {
    InsetsHolder holder = new InsetsHolder();
    holder.impl = new InsetsCompat(holder);
    return holder;
  }
}
