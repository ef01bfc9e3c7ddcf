/*
 * A result state that holds the throwable it closed with, which may be null. Equality and hash use
 * only that cause, so two closed states with null causes are equal.
 */
package unnamed;

public final class ClosedState extends ResultState {
  public final Throwable cause;

  public ClosedState(Throwable cause) {
    this.cause = cause;
  }

  public final boolean equals(Object obj) {
    return (obj instanceof ClosedState) && Equality.areEqual(this.cause, ((ClosedState) obj).cause);
  }

  public final int hashCode() {
    Throwable th = this.cause;
    return th != null ? th.hashCode() : 0;
  }

  public final String toString() {
    return "Closed(" + this.cause + ")";
  }
}
