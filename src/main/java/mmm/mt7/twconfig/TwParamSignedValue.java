package mmm.mt7.twconfig;

/**
 * Signed 32-bit parameter value, exchanged as an optional '-' followed by decimal digits.
 */
public class TwParamSignedValue extends TwParamValue {

    public int m_nValue;

    public TwParamSignedValue(int aValue) {
        super(true);
        m_nValue = aValue;
    }

    public TwParamSignedValue(int aValue, boolean bDefined) {
        super(bDefined);
        m_nValue = aValue;
    }

    /** @post getType() == TWPARAM_DT_SIGNED
     */
    public void setValue(int aValue) {
        m_nValue = aValue;
        m_bDefined = true;
    }

    /**
     * Set the value of the parameter with a string.
     * @param s
     * @return true if s is a valid number whose magnitude does not exceed Integer.MAX_VALUE
     */
    public boolean setStringValue(String s) {

        //If the string is not valid, don't bother doing the conversion
        if (!isStringValid(s)) {
            return false;
        }

        boolean bNegative = s.startsWith("-");
        //Get the number part.
        int aStart = bNegative ? 1 : 0;

        //convert characters from given offset to the end of the string to a long
        long value = 0;
        for (int i = aStart; i < s.length(); ++i) {
            char ch = s.charAt(i);
            value = ((10 * value) + ch - '0');
            // Checking after every digit keeps the long from overflowing on long digit strings.
            // The accepted range is -2147483647 to 2147483647.
            if (value > Integer.MAX_VALUE) {
                return false;
            }
        }
        if (bNegative) {
            // Negation happens after the range check, so "-2147483648" is rejected.
            m_nValue = (int) -value;
        } else {
            if (value > Integer.MAX_VALUE) {
                return false;
            }
            m_nValue = (int) value;
        }

        m_bDefined = true;
        return true;
    }

    /**
     * Return true if the test string is a legal value for this parameter.
     * @param s
     * @return (s != null) and all characters after an optional leading '-' are digits
     */
    public boolean isStringValid(String s) {
        if (s == null) {
            return false;
        }

        //Skip the negative sign
        int aStart = s.startsWith("-") ? 1 : 0;

        // Make sure all characters are numeric
        for (int i = aStart; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }

        return true;
    }

    /**
     * Return the type of the parameter, one of the TWPARAM_DT_X values.
     */
    public int getType() {
        return TwParamValue.TWPARAM_DT_SIGNED;
    }

    /**
     * Gets the string value.
     */
    public String getStringValue() {
        // Plain decimal form: -42 gives "-42".
        return "" + m_nValue;
    }
}
