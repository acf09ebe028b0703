package mmm.mt7.twconfig;

/**
 * Binary parameter value, exchanged as a hex string with two digits per byte.
 */
public class TwParamBlobValue extends TwParamValue {

    public byte[] m_arrValue;

    /**
     * Creates a defined blob value.
     * @pre (aValue != null)
     */
    public TwParamBlobValue(byte[] aValue) {
        super(true);
        m_arrValue = aValue;
    }

    /**
     * Creates a blob value.
     * @pre (aValue!=null)
     */
    public TwParamBlobValue(byte[] aValue, boolean bDefined) {
        super(bDefined);
        m_arrValue = aValue;
    }

    /** @pre (aValue!=null)
     * @post getType() == TWPARAM_DT_BLOB
     */
    public void setValue(byte[] aValue) {
        m_arrValue = aValue;
        m_bDefined = true;
    }

    /**
     * Set the value of the parameter with a hex string.
     * @pre (s != null)
     * @post getType() == TWPARAM_DT_BLOB
     */
    public boolean setStringValue(String s) {
        // Rejects anything but hex digits. An empty string passes and yields a zero-length array.
        if (!isStringValid(s)) {
            return false;
        }

        //If the string is odd size, need to add an extra 0
        String strAdded;
        // Odd-length input is padded on the left, so "ABC" becomes "0ABC" and decodes to the bytes
        // 0x0A and 0xBC.
        if ((s.length() & 1) == 0) {
            strAdded = s;
        } else {
            strAdded = "0" + s;
        }

        char chars[] = new char[strAdded.length()];
        if (chars == null) {
            return false;
        }

        //convert the chars to ints in allocated char array
        for (int i = 0; i < chars.length; ++i) {
            char ch = strAdded.charAt(i);
            // Only 0-9, A-F and a-f get this far, so these three ranges cover every case.
            if (ch <= '9') {
                chars[i] = (char) (ch - '0');
            } else if (ch <= 'F') {
                chars[i] = (char) (ch - 'A' + 10);
            } else {
                chars[i] = (char) (ch - 'a' + 10);
            }
        }

        m_arrValue = new byte[chars.length / 2];
        if (m_arrValue == null) {
            return false;
        }

        //add the chars together to create bytes (in allocated byte buffer)
        for (int i = 0, j = 0; i < m_arrValue.length; ++i, j += 2) {
            // High nibble comes first: "BC" gives 11*16+12 = 188, which is stored as the byte -68.
            m_arrValue[i] = (byte) (chars[j] * 16 + chars[j + 1]);

        }

        m_bDefined = true;
        return true;
    }

    /**
     * Return true if the test string is a legal value for this parameter.
     * @pre (s != null)
     */
    public boolean isStringValid(String s) {
        //make sure every char is a number or a hex letter
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch < '0') {
                return false;
            } else if (ch > 'f') {
                return false;
            } else if (ch > '9' && ch < 'A') {
                return false;
            } else if (ch > 'F' && ch < 'a') {
                return false;
            }
        }

        return true;
    }

    /**
     * Return the type of the parameter, one of the TWPARAM_DT_X values.
     */
    public int getType() {
        return TwParamValue.TWPARAM_DT_BLOB;
    }

    /**
     * Gets the string value.
     */
    public String getStringValue() {
        if (m_arrValue == null) {
            return null;
        }

        char[] chars = new char[m_arrValue.length * 2];
        if (chars == null) {
            return null;
        }

        //separate the bytes out into 2 chars per byte
        for (int i = 0, j = 0; i < m_arrValue.length; ++i, j += 2) {
            // Masking with 0xff stops sign extension: byte -1 becomes 255, giving the digits 15
            // and 15, so "FF".
            chars[j] = (char) ((m_arrValue[i] & 0xff) / 16);
            chars[j + 1] = (char) (m_arrValue[i] & 0xf);
        }

        //now convert to characters in the 0->9, A->F range
        for (int i = 0; i < chars.length; i++) {
            // Output is always uppercase, so "abc" passed through setStringValue reads back as
            // "0ABC".
            if (chars[i] < 10) {
                chars[i] += '0';
            } else {
                chars[i] += 'A' - 10;
            }

        }

        return new String(chars);
    }
}
