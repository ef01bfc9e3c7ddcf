/*
 * Abstract class with no members; it serves only as a base type.
 */
package unnamed;

public abstract class ResultState {}
