package mmm.mt7.twconfig;

/**
 * Free-text parameter value. Any string, null included, is stored as given.
 */
public class TwParamStringValue extends TwParamValue {
    public String m_strValue;

    public TwParamStringValue(String aValue){
        super(true);

        m_strValue=aValue;
    }

    public TwParamStringValue(String aValue, boolean bDefined){
        super(bDefined);

        m_strValue=aValue;
    }

    /** @pre (aValue!=null)
     * @post getType() == TWPARAM_DT_STRING
     */
    public void setValue(String aValue) {
        m_strValue = aValue;
        m_bDefined = true;
    }

    /**
     * Set the value of the parameter with a string.
     * @param s
     * @return always true
     */
    public boolean setStringValue(String s) {
        // Stored without validation. getStringValue returns this same reference.
        m_strValue = s;
        m_bDefined = true;
        return true;
    }

    /**
     * Return true if the test string is a legal value for this parameter.
     * @param s
     * @return always true
     */
    public boolean isStringValid(String s) {
        //Every string is valid
        return true;
    }

    /**
     * Return the type of the parameter, one of the TWPARAM_DT_X values.
     */
    public int getType() {
        return TwParamValue.TWPARAM_DT_STRING;
    }

    /**
     * Gets the string value.
     */
    public String getStringValue() {
        return m_strValue;
    }
}
