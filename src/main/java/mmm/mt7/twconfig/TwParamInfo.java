package mmm.mt7.twconfig;

/**
 * Metadata for one parameter, as returned by TwConfig.getParamInfo. Fields are public and mutable.
 * Outside this package, only native code through JNI can construct it.
 */
public class TwParamInfo {
    // name of this parameter
    public String name;

    // ID of this parameter
    public int id;

    // ID of short description of this parameter
    public int shortDescriptionId;

    // ID of long description of this parameter
    public int longDescriptionId;

    // type of this parameter's value, one of the TWPARAM_DT_X values
    public int type;

    // default value of this parameter
    public TwParamValue defaultValue;

    // if this parameter is integer type (TWPARAM_DT_UNSIGNED or TWPARAM_DT_SIGNED),
    //minimum value of this parameter
    public int minValue;

    // if this parameter is integer type (TWPARAM_DT_UNSIGNED or TWPARAM_DT_SIGNED),
    //maximum value of this parameter
    public int maxValue;

    /** @post name == szName
     * @post id == nID
     * @post shortDescriptionId == nShortDescriptionID
     * @post longDescriptionId == nLongDescriptionID
     * @post type == nType
     * @post defaultValue == DefaultValue
     * @post minValue == nMinValue
     * @post maxValue == nMaxValue
     */
    TwParamInfo(String szName, int nID, int nShortDescriptionID, int nLongDescriptionID,
                int nType, TwParamValue DefaultValue, int nMinValue, int nMaxValue) {
        // No check ties defaultValue's getType() to type, or minValue to maxValue. Values are
        // stored exactly as passed.
        name = szName;
        id = nID;
        shortDescriptionId = nShortDescriptionID;
        longDescriptionId = nLongDescriptionID;
        type = nType;
        defaultValue = DefaultValue;
        minValue = nMinValue;
        maxValue = nMaxValue;
    }
}
