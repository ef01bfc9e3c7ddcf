/*
 * Subclass adding nothing; build comes unchanged from InsetsBuilder.
 */
package unnamed;

public class InsetsBuilder29 extends InsetsBuilder {}
