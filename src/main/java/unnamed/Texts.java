/*
 * Text helpers: a whitespace-only check, and a split on several delimiters with a limit on parts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class Texts {
  /**
   * True for empty text and text of white space only.
   */
  public static boolean isBlankText(CharSequence text) {
    // Checks each char with Character.isWhitespace; empty text skips the loop and returns true.
    for (int i = 0; i < text.length(); i++) {
      if (!Character.isWhitespace(text.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Splits at any of delimiters into at most limit parts; the last part keeps the rest.
   */
  public static List<String> split(CharSequence text, char[] delimiters, int limit) {
    ArrayList<String> parts = new ArrayList<>();
    int start = 0;
    // Stops splitting at limit - 1 parts, and a limit of 1 or less keeps the text whole;
    // split("a,b;c", {',', ';'}, 2) gives "a" and "b;c".
    for (int i = 0; i < text.length() && parts.size() < limit - 1; i++) {
      for (char delimiter : delimiters) {
        if (text.charAt(i) == delimiter) {
          parts.add(text.subSequence(start, i).toString());
          start = i + 1;
          break;
        }
      }
    }
    // Adjacent or trailing delimiters produce empty parts, and empty text gives one empty part.
    parts.add(text.subSequence(start, text.length()).toString());
    return parts;
  }
}
