/*
 * Class with no members; instances carry no state.
 */
package unnamed;

public class TimeoutPolicy {}
