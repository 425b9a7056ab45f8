package phoneinput;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Ограничивает длину номера: 12 символов, если номер начинается с +7, 11 - если с 7,
 * иначе 16 с плюсом в начале и 15 без него.
 */
public class PhoneLengthFilter implements InputFilter {

  private static final String NO_CHANGE = null;

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    int sourceLen = end - start;
    int resultLen;
    // Returning the deleted range cancels the deletion. This happens when text is removed at the
    // start, or right after '+', and more than 11 characters follow from a '7'.
    if (sourceLen == 0) {
      // deleting part
      // keep the deleted text if it is at the start (or right after '+') and a long number starting with '7' follows
      if ((dend - dstart) > 0 && dest.length() > 0 &&
          ((dstart == 0 || (dstart == 1 && dest.charAt(0) == '+'))
              && dest.length() - dend > 11 && dest.charAt(dend) == '7')) {
        return dest.subSequence(dstart, dend);
      }
      return NO_CHANGE;
    } else {
      int maxLength;
      if (dstart == 0) {
        // insert at the beginning
        boolean hasPlus = dest.length() > 0 && dest.charAt(0) == '+';
        // An empty result rejects the insertion.
        if (dend == 0 && hasPlus) { // nothing may be inserted before an existing '+'
          return "";
        }
        // The length limits are 12 for "+7...", 11 for "7...", 16 for any other number with '+',
        // and 15 without it.
        if (source.charAt(start) == '+') { // adding '+'
          // '+' put before an existing '7' or "+7" entered
          if ((sourceLen == 1 && dest.length() > 0 && dest.charAt(0) == '7')
              || (sourceLen > 1 && source.charAt(start + 1) == '7')) {
            maxLength = 12;
          } else {
            maxLength = 16;
          }
        } else if (source.charAt(start) == '7') {
          maxLength = 11;
        } else {
          maxLength = 15;
        }
      } else {
        // insert after the first character
        if (source.charAt(start) == '+') {   // adding '+'
          // move start forward and decrement source length
          start++;
          if (--sourceLen == 0) { // if source length was 1 (was '+')
            return dest.subSequence(dstart, dend); // return just deleted substring
          }
        }
        if (dest.charAt(0) == '+') {
          maxLength = ((dstart == 1 && source.charAt(start) == '7')
              || (dstart > 1 && dest.length() > 1 && dest.charAt(1) == '7')) ? 12 : 16;
        } else if (dest.charAt(0) == '7') {
          maxLength = 11;
        } else {
          maxLength = 15;
        }
      }

      // This is the room left after the replaced range is removed. With a limit of 11, a
      // 10-character field and a 3-character paste, 1 character is kept.
      resultLen = maxLength - (dest.length() - (dend - dstart));
      if (resultLen <= 0) {
        return "";
      } else if (resultLen >= end - start) {
        return NO_CHANGE;
      } else {
        int cutEnd = start + resultLen;
        // The cut is pulled back so a surrogate pair is never split.
        if (Character.isHighSurrogate(source.charAt(cutEnd - 1))) {
          cutEnd--;
          if (cutEnd == start) {
            return "";
          }
        }
        return source.subSequence(start, cutEnd);
      }
    }
  }
}
