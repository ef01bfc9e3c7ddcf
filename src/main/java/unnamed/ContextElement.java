/*
 * Marker interface with no methods; TargetElement extends it.
 */
package unnamed;

public interface ContextElement {}
