/*
 * Subclass adding nothing; build comes unchanged from InsetsBuilder.
 */
package unnamed;

public class InsetsBuilder30 extends InsetsBuilder29 {}
