package mmm.mt7.twconfig;

/**
 * Unsigned 32-bit parameter value, held in a long so that values up to 4294967295 stay positive.
 */
public class TwParamUnsignedValue extends TwParamValue {

    public long m_nValue;

    public TwParamUnsignedValue(long aValue) {
        super(true);
        m_nValue = aValue;
    }

    public TwParamUnsignedValue(long aValue, boolean bDefined) {
        super(bDefined);
        m_nValue = aValue;
    }

    /**
     * Takes the raw 32 bits of the int: -1 becomes 4294967295.
     */
    public TwParamUnsignedValue(int aValue, boolean bDefined) {
        super(bDefined);
        m_nValue = aValue;
        // keep only the low 32 bits so the int is read as unsigned
        m_nValue &= 0xFFFFFFFFL;
    }

    /** @pre (aValue>=0&&aValue<=UINT_MAX)
     * @post getType() == TWPARAM_DT_UNSIGNED
     */
    public void setValue(long aValue) {
        m_nValue = aValue;
        m_bDefined = true;
    }

    /**
     * Set the value of the parameter with a string.
     * @param s
     * @return true if s is a valid number not greater than Integer.MAX_VALUE
     */
    public boolean setStringValue(String s) {
        //If the string is not valid, don't bother doing the conversion
        if (!isStringValid(s)) {
            return false;
        }

        //convert characters to a long
        long value = 0;
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            value = ((10 * value) + ch - '0');
            // Text input is limited to 2147483647. Larger values arrive only through setValue or
            // the constructors.
            if (value > Integer.MAX_VALUE) {
                return false;
            }
        }

        m_nValue = value;
        m_bDefined = true;
        return true;
    }

    /**
     * Return true if the test string is a legal value for this parameter.
     * @param s
     * @return (s != null) and all characters are digits
     */
    public boolean isStringValid(String s) {
        // No sign is accepted, so "-1" is rejected. An empty string passes and sets the value to
        // 0.
        if (s == null) {
            return false;
        }

        // Make sure all characters are numeric
        for (int i = 0; i < s.length(); i++) {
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
        return TwParamValue.TWPARAM_DT_UNSIGNED;
    }

    /**
     * Gets the string value.
     */
    public String getStringValue() {
        // Prints the long in decimal, so a value from the int constructor never shows a minus
        // sign.
        return "" + m_nValue;
    }
}
