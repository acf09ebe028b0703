/*
 * Exposes a native configuration store as static methods, all implemented in the TwConfig_JNI
 * library loaded when the class is first initialized. Parameters are addressed by an int id plus
 * instance and touch-area names. Reads can go straight to the store or through a transaction: a
 * start method returns an int handle, which is then passed as nTxn to later reads, writes,
 * structural edits, a commit and terminateTransaction. Failures are declared as TwStatus, except
 * in the two monitor methods.
 */
package mmm.mt7.twconfig;

import mmm.mt7.twcommon.TwStatus;

public final class TwConfig {
    static {
        // If the library cannot be found, loadLibrary throws UnsatisfiedLinkError during class
        // initialization, and later uses of the class then fail with NoClassDefFoundError.
        System.loadLibrary("TwConfig_JNI");
    }

    /**
     * Reads without a transaction handle; readTransactionParam is the same call scoped to an nTxn.
     */
    public native static TwParamValue readParam (int id, String szInstance, String szTouchArea)
            throws TwStatus;

    public native static TwParamInfo getParamInfo (int id) throws TwStatus;

    public native static int getParamGroupCount () throws TwStatus;

    public native static TwParamGroupInfo getParamGroupInfo(int id) throws TwStatus;

    public native static int getParamDatabaseCount () throws TwStatus;

    public native static TwParamDatabaseInfo getParamDatabaseInfo(int id) throws TwStatus;

    /**
     * Enumeration is count-then-index: get a count, then fetch each name by index, with touch
     * areas counted and fetched per instance name.
     */
    public native static int getInstanceCount () throws TwStatus;

    public native static int getTouchAreaCount (String szInstance) throws TwStatus;

    public native static String getInstance (int index) throws TwStatus;

    public native static String getInstanceFromID (String idTag) throws TwStatus;

    public native static String getTouchArea (int index, String szInstance)
            throws TwStatus;

    /**
     * These database-scoped versions of the enumeration calls take the database id as an extra
     * first argument, and the transaction versions below put nTxn before it.
     */
    public native static int getDatabaseInstanceCount (int nDatabaseID)
            throws TwStatus;

    public native static int getDatabaseTouchAreaCount (int nDatabaseID, String szInstance)
            throws TwStatus;

    public native static String getDatabaseInstance (int nDatabaseID, int index)
            throws TwStatus;

    public native static String getDatabaseTouchArea (int nDatabaseID, int index, String szInstance)
            throws TwStatus;

    /**
     * Each start method returns the int handle that the methods below take as nTxn.
     */
    public native static int startDefaultTransaction () throws TwStatus;

    public native static int startSystemTransaction () throws TwStatus;

    public native static int startAuxiliaryTransaction () throws TwStatus;

    /**
     * Takes a database name, as commitTransactionToData does when committing.
     */
    public native static int startDataTransaction (String szDatabase, boolean bCreate)
            throws TwStatus;

    public native static TwParamValue readTransactionParam (int nTxn, int id, String szInstance, String szTouchArea)
            throws TwStatus;

    public native static int getTransactionInstanceCount (int nTxn, int nDatabaseID) throws TwStatus;

    public native static int getTransactionTouchAreaCount (int nTxn, int nDatabaseID, String szInstance)
            throws TwStatus;

    public native static String getTransactionInstance (int nTxn, int nDatabaseID, int index)
            throws TwStatus;

    public native static String getTransactionInstanceFromID (int nTxn, String idTag) throws TwStatus;

    public native static String getTransactionTouchArea (int nTxn, int nDatabaseID, int index, String szInstance)
            throws TwStatus;

    public native static void writeTransactionParam (int nTxn, int id, String szInstance, String szTouchArea,
                                                     TwParamValue Value) throws TwStatus;

    public native static void resetTransactionParam (int nTxn, int id, String szInstance, String szTouchArea)
            throws TwStatus;

    public native static void createTransactionInstance (int nTxn, int nDatabaseID,
                                                         String szInstance) throws TwStatus;

    public native static void deleteTransactionInstance (int nTxn, int nDatabaseID,
                                                         String szInstance) throws TwStatus;

    public native static void renameTransactionInstance (int nTxn, int nDatabaseID,
                                                         String szOldName, String szNewName) throws TwStatus;

    public native static void copyTransactionInstance (int nTxn, int nDatabaseID,
                                                       String szOldName, String szNewName) throws TwStatus;

    public native static void createTransactionTouchArea (int nTxn, int nDatabaseID, String szInstance,
                                                          String szTouchArea) throws TwStatus;

    public native static void deleteTransactionTouchArea (int nTxn, int nDatabaseID, String szInstance,
                                                          String szTouchArea) throws TwStatus;

    public native static void renameTransactionTouchArea (int nTxn, int nDatabaseID,
                                                          String szInstance, String szOldName, String szNewName)
            throws TwStatus;

    public native static void copyTransactionTouchArea (int nTxn, int nDatabaseID, String szOldInstance,
                                                        String szOldTouchArea, String szNewInstance, String szNewTouchArea)
            throws TwStatus;

    /**
     * The three commit targets mirror the system, auxiliary and data start methods;
     * terminateTransaction takes the same handle.
     */
    public native static void commitTransactionToSystem (int nTxn) throws TwStatus;

    public native static void commitTransactionToAuxiliary (int nTxn) throws TwStatus;

    public native static void commitTransactionToData (int nTxn, String szDatabase) throws TwStatus;

    public native static void terminateTransaction (int nTxn) throws TwStatus;

    public native static void loadAuxData (String szDatabase) throws TwStatus;

    public native static void unloadAuxData () throws TwStatus;

    /**
     * These declare no TwStatus. TwConfigUpdateService calls activateMonitor when its first
     * listener is added and deactivateMonitor when its last is removed.
     */
    public native static void activateMonitor();

    public native static void deactivateMonitor();
}
