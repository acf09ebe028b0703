/*
 * Holds a database's label, short and long description ids and group ids as public fields. The
 * package-private constructor stores the given array reference without copying it.
 */
package mmm.mt7.twconfig;

public class TwParamDatabaseInfo {
    public int m_nLabelID;

    public int m_nShortDescriptionID;

    public int m_nLongDescriptionID;

    public int[] m_nGroupIDs;

    /** @post m_nLabelID == nLabelID
     * @post m_nShortDescriptionID == nShortDescriptionID
     * @post m_nLongDescriptionID == nLongDescriptionID
     * @post m_nGroupIDs == nGroupIDs
     */
    TwParamDatabaseInfo(int nLabelID, int nShortDescriptionID, int nLongDescriptionID, int[] nGroupIDs) {
        m_nLabelID = nLabelID;
        m_nShortDescriptionID = nShortDescriptionID;
        m_nLongDescriptionID = nLongDescriptionID;
        m_nGroupIDs = nGroupIDs;
    }
}
