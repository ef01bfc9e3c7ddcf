/*
 * Parses a signed base-10 long and returns null, instead of throwing, for empty input, a lone
 * sign, a non-digit or overflow. Digits are added in negative space, so Long.MIN_VALUE can be
 * parsed.
 */
package unnamed;

public abstract class LongParsing extends StringParsingBase {
 public static Long parseLongOrNull(String str) {
      RadixChecks.checkRadix(10);
      int length = str.length();
      if (length == 0) {
        return null;
      }
      char charAt = str.charAt(0);
      int index = 1;
      // The lowest value the negative accumulator may reach: -Long.MAX_VALUE for positive input,
      // or Long.MIN_VALUE after a leading "-".
      long limit = -Long.MAX_VALUE;
      boolean negative = false;
      // Any first character at or above '0' starts digit parsing at index 0; a lone "+" or "-" has
      // already returned null.
      if (charAt >= '0') {
        index = 0;
      } else {
        if (length == 1) {
          return null;
        }
        if (charAt != '+') {
          if (charAt != '-') {
            return null;
          }
          negative = true;
          limit = Long.MIN_VALUE;
        }
      }
      // (-Long.MAX_VALUE) / 36; narrowed to limit / 10 once the result passes it.
      long limitBeforeMul = -Long.MAX_VALUE / 36;
      long result = 0;
      while (index < length) {
        int digit = Character.digit((int) str.charAt(index), 10);
        if (digit < 0) {
          return null;
        }
        // The cheap /36 bound is checked first and tightened once to limit / 10; passing that
        // bound as well means the next multiply by 10 would go past the limit.
        if (result < limitBeforeMul) {
          if (limitBeforeMul != -Long.MAX_VALUE / 36) {
            return null;
          }
          limitBeforeMul = limit / 10;
          if (result < limitBeforeMul) {
            return null;
          }
        }
        long scaled = result * 10;
        long digitValue = digit;
        // For "9223372036854775808": scaled is -9223372036854775800, and limit + 8 is
        // -9223372036854775799, so null. With a leading "-", limit + 8 is -9223372036854775800,
        // which is not exceeded.
        if (scaled < limit + digitValue) {
          return null;
        }
        result = scaled - digitValue;
        index++;
      }
      // Negating can't overflow, because a positive input's accumulator never goes below
      // -Long.MAX_VALUE.
      return negative ? Long.valueOf(result) : Long.valueOf(-result);
    }
}
