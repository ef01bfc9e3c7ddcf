/*
 * Plain JUnit tests for the library classes that need no Android runtime: decimal long parsing up
 * to overflow, DartEntrypoint and ClosedState equality and text, the order of the Base64 standard
 * alphabet, and how SuspendingContinuation.invokeSuspend stores its result and calls back into its
 * parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The library pieces that need no Android class. */
public class LibraryPiecesTest {

  @Test
  public void parseLongOrNullTakesDecimalLongsOnly() {
    // Sign prefixes and both Long limits must parse; the array below holds the expected value at
    // the same index.
    String[] valid = {"123", "+7", "-5", "9223372036854775807", "-9223372036854775808"};
    long[] values = {123, 7, -5, Long.MAX_VALUE, Long.MIN_VALUE};
    for (int i = 0; i < valid.length; i++) {
      assertEquals(valid[i], Long.valueOf(values[i]), LongParsing.parseLongOrNull(valid[i]));
    }
    // Empty input, a bare sign, a trailing non-digit and Long.MAX_VALUE + 1 must each give null
    // without throwing.
    for (String invalid : new String[] {"", "-", "+", "12a", "9223372036854775808"}) {
      assertNull(invalid, LongParsing.parseLongOrNull(invalid));
    }
  }

  @Test
  public void dartEntrypointComparesBundleAndFunctionOnly() {
    DartEntrypoint main = new DartEntrypoint("lib/app.so", "main");
    DartEntrypoint withAssets = new DartEntrypoint("lib/app.so", "flutter_assets", "main");
    // The three-argument form equals the two-argument one and hashes alike, so its middle argument
    // is left out of equals and hashCode; a change of function or bundle path breaks equality.
    assertEquals(main, withAssets);
    assertEquals(main.hashCode(), withAssets.hashCode());
    assertNotEquals(main, new DartEntrypoint("lib/app.so", "background"));
    assertNotEquals(main, new DartEntrypoint("lib/other.so", "main"));
    // toString shows only the bundle path and the function.
    assertEquals("DartEntrypoint( bundle path: lib/app.so, function: main )", main.toString());
  }

  @Test
  public void closedStateComparesCauses() {
    IllegalStateException cause = new IllegalStateException("gone");
    // ClosedState is expected to compare by its cause and to take the cause's hash, with 0 for a
    // null cause; toString wraps the cause's own text in Closed(...).
    assertEquals(new ClosedState(cause), new ClosedState(cause));
    assertEquals(cause.hashCode(), new ClosedState(cause).hashCode());
    assertEquals(new ClosedState(null), new ClosedState(null));
    assertEquals(0, new ClosedState(null).hashCode());
    assertNotEquals(new ClosedState(cause), new ClosedState(null));
    assertEquals("Closed(java.lang.IllegalStateException: gone)", new ClosedState(cause).toString());
  }

  @Test
  public void base64AlphabetHoldsTheSixtyFourCharactersInOrder() {
    // The bytes decode as US-ASCII into the sixty-four characters, so index i of the array is the
    // character for the 6-bit value i.
    assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/",
        new String(Base64.STANDARD_ALPHABET, StandardCharsets.US_ASCII));
  }

  @Test
  public void invokeSuspendKeepsTheResultAndReentersTheParent() {
    Object[] seen = new Object[2];
    // The parent records its arguments and returns a marker, so the test can see that the parent's
    // return value comes back out of invokeSuspend.
    SuspendingCall parent = (value, frame) -> {
      seen[0] = value;
      seen[1] = frame;
      return "resumed";
    };
    SuspendingContinuation continuation = new SuspendingContinuation(parent, null);
    // Starting from flags 5, invokeSuspend must store the value, set the top bit while keeping the
    // rest (5 | Integer.MIN_VALUE), and call the parent with a null value and the continuation
    // itself as the frame.
    continuation.resultFlags = 5;
    assertEquals("resumed", continuation.invokeSuspend("value"));
    assertEquals("value", continuation.result);
    assertEquals(5 | Integer.MIN_VALUE, continuation.resultFlags);
    assertNull(seen[0]);
    assertSame(continuation, seen[1]);
  }
}
