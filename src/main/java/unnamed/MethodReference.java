/*
 * Calls a method found by name and arity through reflection, looked up again on every apply.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bound reference to owner's method name, taking arity arguments; apply calls it on the
 * receiver.
 */
public final class MethodReference implements ValueFunction {
  public final int arity;
  public final Object receiver;
  public final Class owner;
  public final String name;
  public final String signature;
  public final int flags;
  public final byte kind;

  public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
    this.arity = arity;
    this.receiver = receiver;
    this.owner = owner;
    this.name = name;
    this.signature = signature;
    this.flags = flags;
    this.kind = kind;
  }

  @Override
  public final Object apply(Object arg) {
    // getMethods lists public methods, inherited ones included; the first with a matching name and
    // parameter count is invoked on receiver with arg as the only argument.
    for (Method method : owner.getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == arity) {
        try {
          return method.invoke(receiver, arg);
        } catch (IllegalAccessException | InvocationTargetException e) {
          // Access failures and exceptions thrown by the method both become IllegalStateException,
          // with signature as the message and the original as the cause.
          throw new IllegalStateException(signature, e);
        }
      }
    }
    // Reached only when no public method matched both name and arity.
    throw new NoSuchMethodError(signature);
  }
}
