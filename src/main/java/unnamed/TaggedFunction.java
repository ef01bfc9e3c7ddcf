/*
 * One function class whose behaviour is chosen by the kind byte fixed at construction. apply casts
 * its argument to the type that kind expects, so any other type throws ClassCastException. The
 * kinds check for null, filter to TargetElement, build a canonical path, format a preference
 * entry, discard a throwable, or give the context default; any other kind tests for null.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.Unit;

public final class TaggedFunction implements ValueFunction {
  public final byte kind;

  public TaggedFunction(byte kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object obj) {
    switch (this.kind) {
      case 0:
        ((ConsumedValue) obj).getClass();
        return Unit.INSTANCE;
      case 1:
        ContextElement element = (ContextElement) obj;
        // Returns the element only when it is a TargetElement; otherwise null.
        return element instanceof TargetElement ? (TargetElement) element : null;
      case 2:
        File file = (File) obj;
        file.getClass();
        String absolutePath;
        try {
          // Canonicalising resolves "." and ".." and symbolic links, which can touch the file
          // system; an IOException is rethrown unchecked.
          absolutePath = file.getCanonicalFile().getAbsolutePath();
        } catch (IOException e) {
          throw sneakyThrow(e);
        }
        absolutePath.getClass();
        return new CanonicalPath(absolutePath);
      case 3:
        Map.Entry entry = (Map.Entry) obj;
        entry.getClass();
        Object value = entry.getValue();
        // Byte arrays are written as signed decimals, e.g. {1, -2} gives "  name = [1, -2]"; other
        // values go through String.valueOf, so null prints "null".
        if (value instanceof byte[]) {
          byte[] bytes = (byte[]) value;
          StringBuilder builder = new StringBuilder();
          builder.append("[");
          int length = bytes.length;
          int count = 0;
          for (int i = 0; i < length; i++) {
            byte b = bytes[i];
            count++;
            if (count > 1) {
              builder.append(", ");
            }
            builder.append(String.valueOf(b));
          }
          builder.append("]");
          String text = builder.toString();
          return "  " + ((PrefKey) entry.getKey()).name + " = " + text;
        }
        value = String.valueOf(entry.getValue());
        return "  " + ((PrefKey) entry.getKey()).name + " = " + value;
      case 4:
        Throwable error = (Throwable) obj;
        // Both throwable kinds accept the error, discard it and return Unit.
        return Unit.INSTANCE;
      case 5:
        Throwable failure = (Throwable) obj;
        return Unit.INSTANCE;
      case 6:
        ((Context) obj).getClass();
        return ContextDefaults.VALUE;
      default:
        // Any kind outside 0 to 6 returns whether the argument is null.
        return Boolean.valueOf(obj == null);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
