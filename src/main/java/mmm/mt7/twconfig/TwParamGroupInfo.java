package mmm.mt7.twconfig;

/**
 * Describes one parameter group: its descriptive text ids and an array of the ids of its
 * parameters.
 */
public class TwParamGroupInfo {
    public boolean canSubsection;

    public int labelId;

    public int shortDescriptionId;

    public int longDescriptionId;

    public int[] parameters;

    /** @post canSubsection == aSubsection
     * @post labelId == nLabelID
     * @post shortDescriptionId == nShortDescriptionID
     * @post longDescriptionId == nLongDescriptionID
     * @post parameters == aParameters
     */
    TwParamGroupInfo(boolean aSubsection, int nLabelID, int nShortDescriptionID, int nLongDescriptionID,
                     int[] aParameters) {
        canSubsection = aSubsection;
        labelId = nLabelID;
        shortDescriptionId = nShortDescriptionID;
        longDescriptionId = nLongDescriptionID;
        // Stored by reference, so changes to the caller's array show through here.
        parameters = aParameters;
    }
}
