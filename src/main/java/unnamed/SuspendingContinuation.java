/*
 * Resume frame for a SuspendingCall. When it is resumed, it stores the result, sets the top bit of
 * resultFlags while keeping the other bits, and calls back into the parent with itself.
 */
package unnamed;

public final class SuspendingContinuation extends SuspendFrame {
  public final SuspendingCall parent;
  public FrameState continuation;
  public Object result;
  public int resultFlags;

  public SuspendingContinuation(SuspendingCall parent, SuspendFrame completion) {
    super(completion);
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.resultFlags |= Integer.MIN_VALUE;
    return this.parent.call(null, this);
  }
}
