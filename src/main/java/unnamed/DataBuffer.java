/*
 * Class with no fields or methods; instances carry no data.
 */
package unnamed;

public final class DataBuffer {}
