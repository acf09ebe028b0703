/*
 * Checks text parsing and display for the four value classes. Each test feeds refused strings
 * through assertRefused, then a boundary string that must be accepted, and checks the stored
 * field, the text form, getDefined() and the type code.
 */
package mmm.mt7.twconfig;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Values entered and shown as text, by the rules in the value classes' comments.
 */
public class TwParamValueTest {

    /** "12x" is no valid number or hex; a refused text leaves the value and getDefined() as they were. */
    private static void assertRefused(TwParamValue Value, String s) {
        // This holds for whichever value is passed, so the helper suits only the unsigned, signed
        // and blob classes; the string class accepts 12x.
        assertFalse(Value.isStringValid("12x"));
        String szBefore = Value.getStringValue();
        assertFalse(Value.setStringValue(s), s);
        assertEquals(szBefore, Value.getStringValue(), s);
        assertFalse(Value.getDefined(), s);
    }

    @Test
    public void unsignedTakesDigitsUpToIntMax() {
        TwParamUnsignedValue Value = new TwParamUnsignedValue(7L, false);
        // 2147483648 is one above Integer.MAX_VALUE, so the text parser accepts only 0 to
        // 2147483647.
        for (String s : new String[] {"12x", "-1", "2147483648"}) {
            assertRefused(Value, s);
        }
        assertTrue(Value.setStringValue("2147483647"));
        assertEquals("2147483647", Value.toString());
        assertTrue(Value.getDefined());
        assertEquals(TwParamValue.TWPARAM_DT_UNSIGNED, Value.getType());
        // -1 is shown as 4294967295, the unsigned 32-bit reading of its bits, which is a text the
        // parser itself would refuse as too large.
        assertEquals("4294967295", new TwParamUnsignedValue(-1, true).getStringValue());
    }

    @Test
    public void signedTakesOptionalMinusAndDigits() {
        TwParamSignedValue Value = new TwParamSignedValue(7, false);
        // -2147483648 is refused even though it fits an int, so the accepted range runs from
        // -2147483647 to 2147483647. A leading plus and an inner minus also fail.
        for (String s : new String[] {"12x", "+5", "1-2", "-2147483648", "2147483648"}) {
            assertRefused(Value, s);
        }
        assertTrue(Value.setStringValue("-2147483647"));
        assertEquals(-2147483647, Value.m_nValue);
        assertEquals("-2147483647", Value.toString());
        assertTrue(Value.getDefined());
        assertEquals(TwParamValue.TWPARAM_DT_SIGNED, Value.getType());
    }

    @Test
    public void blobTakesHexAndShowsUppercase() {
        TwParamBlobValue Value = new TwParamBlobValue(new byte[] {1}, false);
        assertRefused(Value, "0g");
        assertRefused(Value, "12x");
        // An odd digit count is padded with a leading zero, so abc becomes the bytes 0A and BC and
        // is shown as 0ABC in uppercase.
        assertTrue(Value.setStringValue("abc"));
        assertArrayEquals(new byte[] {0x0A, (byte) 0xBC}, Value.m_arrValue);
        assertEquals("0ABC", Value.toString());
        assertTrue(Value.getDefined());
        assertEquals(TwParamValue.TWPARAM_DT_BLOB, Value.getType());
    }

    @Test
    public void stringTakesAnything() {
        TwParamStringValue Value = new TwParamStringValue("a", false);
        assertTrue(Value.setStringValue("12x"));
        assertEquals("12x", Value.toString());
        assertTrue(Value.getDefined());
        assertEquals(TwParamValue.TWPARAM_DT_STRING, Value.getType());
    }

    @Test
    public void emptyFieldIsNoException() {
        // The one-argument constructors are used here. An empty text is valid for every class: it
        // sets the numeric values to 0 and the blob and string values to empty.
        TwParamValue[] values = {new TwParamUnsignedValue(7L), new TwParamSignedValue(7),
                new TwParamBlobValue(new byte[] {7}), new TwParamStringValue("7")};
        String[] expected = {"0", "0", "", ""};
        for (int i = 0; i < values.length; i++) {
            assertTrue(values[i].isStringValid(""));
            assertTrue(values[i].setStringValue(""));
            assertEquals(expected[i], values[i].getStringValue());
        }
    }
}
