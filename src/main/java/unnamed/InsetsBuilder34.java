/*
 * Subclass adding nothing; build comes unchanged from InsetsBuilder.
 */
package unnamed;

public class InsetsBuilder34 extends InsetsBuilder30 {}
