/*
 * Abstract step chained to its completion frame; subclasses implement invokeSuspend.
 */
package unnamed;

public abstract class SuspendFrame {
  public final SuspendFrame completion;

  public SuspendFrame(SuspendFrame completion) {
    this.completion = completion;
  }

  public abstract Object invokeSuspend(Object result);
}
