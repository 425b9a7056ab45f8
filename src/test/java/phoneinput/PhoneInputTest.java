/*
 * Builds an EditText that uses one PhoneFormatWatcher as both its text and focus listener and adds
 * a PhoneLengthFilter through HtmlTextUtils, then types into it one character at a time or pastes
 * a whole string. The tests check that the length limit depends on how the number starts, that
 * mask separators are kept as PrefixSpan spans rather than characters, and how a '+' anywhere but
 * the start, or text placed before a leading '+', is handled.
 */
package phoneinput;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneInputTest {

    private static EditText phoneField() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        PhoneFormatWatcher watcher = new PhoneFormatWatcher(null, null);
        field.addTextChangedListener(watcher);
        field.setOnFocusChangeListener(watcher);
        // The length filter is added last; nothingGoesBeforeAnExistingPlus checks that it ends up
        // as the last filter.
        HtmlTextUtils.addFilter(field, new PhoneLengthFilter());
        return field;
    }

    /**
     * Appending one character at a time runs the filter and watcher once per keystroke, unlike a
     * single paste.
     */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
    }

    @Test
    public void lengthDependsOnHowTheNumberStarts() {
        EditText plusSeven = phoneField();
        // The limits traced from the results: "+7" keeps 12 characters and "7" keeps 11, while
        // other starts keep 16 with a plus and 15 without, so the plus adds one to the digit
        // count.
        type(plusSeven, "+7123456789012345");
        assertEquals("+71234567890", plusSeven.getText().toString());

        EditText seven = phoneField();
        type(seven, "7123456789012345");
        assertEquals("71234567890", seven.getText().toString());

        EditText otherWithPlus = phoneField();
        type(otherWithPlus, "+3801234567890123456");
        assertEquals("+380123456789012", otherWithPlus.getText().toString());

        EditText otherWithoutPlus = phoneField();
        type(otherWithoutPlus, "3801234567890123456");
        assertEquals("380123456789012", otherWithoutPlus.getText().toString());

        // A paste is cut to the room that is left.
        EditText pasted = phoneField();
        // A single 16-character append is cut to 11, the limit for a number starting with "7".
        pasted.getText().append("7123456789012345");
        assertEquals("71234567890", pasted.getText().toString());
    }

    @Test
    public void maskSeparatorsAreSpansAndExtraPlusIsDropped() {
        EditText field = phoneField();
        type(field, "+71234567890");
        Editable text = field.getText();
        assertEquals("+71234567890", text.toString());
        // The text stays exactly "+71234567890", so the separators exist only as four spans, found
        // here by their sorted start offsets.
        PrefixSpan[] spans = text.getSpans(0, text.length(), PrefixSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            starts[i] = text.getSpanStart(spans[i]);
        }
        java.util.Arrays.sort(starts);
        assertArrayEquals(new int[] {1, 4, 7, 9}, starts);

        // A short number gets only the separators it reaches past.
        EditText shortField = phoneField();
        type(shortField, "+712");
        // "+712" carries just one span.
        assertEquals(1, shortField.getText().getSpans(0, 4, PrefixSpan.class).length);

        // A '+' anywhere but the start is removed.
        EditText plusInside = phoneField();
        // The second '+' is removed, leaving "+712".
        type(plusInside, "+71+2");
        assertEquals("+712", plusInside.getText().toString());
    }

    @Test
    public void nothingGoesBeforeAnExistingPlus() {
        EditText field = phoneField();
        type(field, "+7912");
        // Inserting "5" at offset 0, ahead of the '+', is rejected and the text stays unchanged.
        field.getText().insert(0, "5");
        assertEquals("+7912", field.getText().toString());
        InputFilter[] filters = field.getFilters();
        assertEquals(PhoneLengthFilter.class, filters[filters.length - 1].getClass());
    }
}
