/*
 * Marker interface extending ContextElement; it adds no methods.
 */
package unnamed;

public interface TargetElement extends ContextElement {}
