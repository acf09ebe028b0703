/*
 * Abstract base for typed parameter values: each shown subclass returns one TWPARAM_DT code from
 * getType and converts to and from strings. This class keeps the defined flag and routes toString
 * through getStringValue.
 */
package mmm.mt7.twconfig;

public abstract class TwParamValue {
    public static final int TWPARAM_DT_UNSIGNED = 0;

    public static final int TWPARAM_DT_STRING   = 1;

    public static final int TWPARAM_DT_BLOB     = 2;

    public static final int TWPARAM_DT_SIGNED   = 3;

    protected boolean m_bDefined;

    TwParamValue(boolean bDefined){
            m_bDefined = bDefined;
    }
    public abstract boolean setStringValue(String s);

    public abstract boolean isStringValid(String s);

    public abstract int getType();

    public abstract String getStringValue();

    /** @post result = m_bDefined
     */
    public boolean getDefined(){
        return  m_bDefined;
    }
    public String toString(){
        return getStringValue();
    }
}
