/*
 * Exercises TwConfig against configuration stores that last for the whole process: the parameter
 * catalogue, the live settings read outside any transaction, and transactions on the system,
 * default, data and auxiliary stores. Each test starts a transaction, works through its handle,
 * commits to a store and terminates it. It then checks the result both inside the transaction and
 * through the reads that use no transaction. Instance counts are taken relative to a count taken
 * first, because commits from other tests remain.
 */
package mmm.mt7.twconfig;

import static org.junit.jupiter.api.Assertions.*;

import mmm.mt7.twcommon.TwStatus;
import org.junit.jupiter.api.Test;

/**
 * The calls of TwConfig, on the stand-in for the native library. The stores live as long as
 * the process, so each test works on names of its own.
 */
public class TwConfigTest {
    /**
     * These parameter IDs are used throughout: an unsigned baud rate, a signed edge adjustment,
     * and a string identifier that the FromID lookups search.
     */
    private static final int BAUD = TwParameters.TWPARAM_SERIALBAUD;

    private static final int EDGE = TwParameters.TWPARAM_EDGEADJUSTMENTLEFT;

    private static final int IDENTIFIER = TwParameters.TWPARAM_TOUCHSCREENIDENTIFIER;

    /**
     * Reads from the transaction rather than the live settings and returns the text form, so
     * assertions compare against strings such as 38400.
     */
    private static String read(int nTxn, int id, String szInstance, String szTouchArea) throws TwStatus {
        return TwConfig.readTransactionParam(nTxn, id, szInstance, szTouchArea).getStringValue();
    }

    @Test
    public void describesTheParameters() throws TwStatus {
        // Counts each parameter reached through the database, group and parameter lists. The
        // expected six holds only if no parameter sits in two groups, since a shared parameter
        // would be counted twice.
        int nParams = 0;
        for (int nDatabase = 0; nDatabase < TwConfig.getParamDatabaseCount(); nDatabase++) {
            for (int nGroup : TwConfig.getParamDatabaseInfo(nDatabase).m_nGroupIDs) {
                for (int id : TwConfig.getParamGroupInfo(nGroup).parameters) {
                    TwParamInfo Info = TwConfig.getParamInfo(id);
                    assertEquals(id, Info.id);
                    // The default value's class must report the same type code as the info, and
                    // the parameter name is the failure message.
                    assertEquals(Info.type, Info.defaultValue.getType(), Info.name);
                    nParams++;
                }
            }
        }
        assertEquals(6, nParams);
        assertEquals(3, TwConfig.getParamGroupCount());
        assertTrue(TwConfig.getParamGroupInfo(1).canSubsection);
        TwParamInfo Info = TwConfig.getParamInfo(BAUD);
        assertEquals("TWPARAM_SERIALBAUD", Info.name);
        assertEquals(TwParamValue.TWPARAM_DT_UNSIGNED, Info.type);
        assertEquals("9600", Info.defaultValue.toString());
        assertEquals(1200, Info.minValue);
        assertEquals(115200, Info.maxValue);
        assertNotEquals(Info.shortDescriptionId, Info.longDescriptionId);
        // No parameter has ID 7, so the lookup throws TwStatus instead of returning a value.
        assertThrows(TwStatus.class, () -> TwConfig.getParamInfo(7));
    }

    @Test
    public void readsTheCurrentSetting() throws TwStatus {
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "Reader");
        // A null touch-area name is accepted here like an empty one, since readParam with "" then
        // finds 19200.
        TwConfig.writeTransactionParam(nTxn, BAUD, "Reader", null, new TwParamUnsignedValue(19200L));
        TwConfig.commitTransactionToSystem(nTxn);
        TwConfig.terminateTransaction(nTxn);

        TwParamValue Baud = TwConfig.readParam(BAUD, "Reader", "");
        assertTrue(Baud instanceof TwParamUnsignedValue);
        assertEquals(19200L, ((TwParamUnsignedValue) Baud).m_nValue);
        assertTrue(Baud.getDefined());
        // EDGE was never written for Reader, so readParam returns a signed value holding 0 with
        // getDefined() false. An unknown instance name throws instead.
        TwParamValue Edge = TwConfig.readParam(EDGE, "Reader", null);
        assertTrue(Edge instanceof TwParamSignedValue);
        assertEquals("0", Edge.toString());
        assertFalse(Edge.getDefined());
        assertThrows(TwStatus.class, () -> TwConfig.readParam(BAUD, "Missing", ""));
    }

    @Test
    public void listsInstancesAndTouchAreas() throws TwStatus {
        // The count is taken first because other tests' committed instances stay in the live
        // settings. The two new instances are then expected at positions nBefore and nBefore+1, in
        // creation order.
        int nBefore = TwConfig.getInstanceCount();
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "ListedA");
        TwConfig.createTransactionInstance(nTxn, 0, "ListedB");
        TwConfig.createTransactionTouchArea(nTxn, 0, "ListedA", "T1");
        TwConfig.createTransactionTouchArea(nTxn, 0, "ListedA", "T2");
        TwConfig.writeTransactionParam(nTxn, IDENTIFIER, "ListedB", "", new TwParamStringValue("tag-listed"));
        TwConfig.commitTransactionToSystem(nTxn);
        TwConfig.terminateTransaction(nTxn);

        int nCount = TwConfig.getInstanceCount();
        // Instance and touch-area lists keep creation order. Database 0 holds every live instance
        // while database 1 holds none. An index equal to the count, or database 2, throws.
        assertEquals(nBefore + 2, nCount);
        assertEquals(nCount, TwConfig.getDatabaseInstanceCount(0));
        assertEquals("ListedA", TwConfig.getInstance(nBefore));
        assertEquals("ListedB", TwConfig.getDatabaseInstance(0, nBefore + 1));
        assertEquals(2, TwConfig.getTouchAreaCount("ListedA"));
        assertEquals(0, TwConfig.getDatabaseTouchAreaCount(0, "ListedB"));
        assertEquals("T1", TwConfig.getTouchArea(0, "ListedA"));
        assertEquals("T2", TwConfig.getDatabaseTouchArea(0, 1, "ListedA"));
        // getInstanceFromID finds an instance by the value of its IDENTIFIER parameter, here the
        // string written to ListedB.
        assertEquals("ListedB", TwConfig.getInstanceFromID("tag-listed"));
        assertEquals(0, TwConfig.getDatabaseInstanceCount(1));
        assertThrows(TwStatus.class, () -> TwConfig.getInstance(nCount));
        assertThrows(TwStatus.class, () -> TwConfig.getTouchArea(2, "ListedA"));
        assertThrows(TwStatus.class, () -> TwConfig.getInstanceFromID("tag-none"));
        assertThrows(TwStatus.class, () -> TwConfig.getDatabaseInstanceCount(2));
    }

    @Test
    public void changesSettingsInATransaction() throws TwStatus {
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "Edited");
        TwConfig.writeTransactionParam(nTxn, BAUD, "Edited", "", new TwParamUnsignedValue(38400L));
        // A system-wide parameter is written with empty instance and touch-area names.
        TwConfig.writeTransactionParam(nTxn, TwParameters.TWPARAM_SYSDOUBLECLICKTIME, "", "",
                                       new TwParamUnsignedValue(800L));
        // Each refused write throws and leaves the transaction unchanged, as the later read of
        // 38400 shows. The three cases are the wrong value class, one above the 115200 maximum,
        // and a value past the edge adjustment's lower bound.
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, BAUD, "Edited", "",
                                                                           new TwParamSignedValue(2400)));
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, BAUD, "Edited", "",
                                                                           new TwParamUnsignedValue(115201L)));
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, EDGE, "Edited", "",
                                                                          new TwParamSignedValue(-101)));
        assertEquals("38400", read(nTxn, BAUD, "Edited", ""));
        // Before the commit the instance exists only in the transaction, so the live read throws.
        assertThrows(TwStatus.class, () -> TwConfig.readParam(BAUD, "Edited", ""));

        TwConfig.commitTransactionToSystem(nTxn);
        assertEquals("38400", TwConfig.readParam(BAUD, "Edited", "").toString());
        // The same transaction is committed twice. The reset makes the transaction's value
        // undefined while the live value stays defined, and the second commit brings the live baud
        // back to its 9600 default.
        TwConfig.resetTransactionParam(nTxn, BAUD, "Edited", "");
        assertFalse(TwConfig.readTransactionParam(nTxn, BAUD, "Edited", "").getDefined());
        assertTrue(TwConfig.readParam(BAUD, "Edited", "").getDefined());
        TwConfig.commitTransactionToSystem(nTxn);
        assertEquals("9600", TwConfig.readParam(BAUD, "Edited", "").toString());
        TwConfig.terminateTransaction(nTxn);
        // A terminated handle can no longer be read or committed.
        assertThrows(TwStatus.class, () -> read(nTxn, BAUD, "Edited", ""));
        assertThrows(TwStatus.class, () -> TwConfig.commitTransactionToSystem(nTxn));

        // A default transaction starts with no instances and with the double-click time undefined,
        // even though 800 was committed to the system store. Its handle differs from the one just
        // terminated.
        int nDefault = TwConfig.startDefaultTransaction();
        assertNotEquals(nTxn, nDefault);
        assertFalse(TwConfig.readTransactionParam(nDefault, TwParameters.TWPARAM_SYSDOUBLECLICKTIME, "", "")
                            .getDefined());
        assertEquals(0, TwConfig.getTransactionInstanceCount(nDefault, 0));
        TwConfig.terminateTransaction(nDefault);
    }

    @Test
    public void managesInstancesAndTouchAreas() throws TwStatus {
        int nTxn = TwConfig.startSystemTransaction();
        // Counted inside the transaction first, so the assertions below work whatever other tests
        // have already committed.
        int nBefore = TwConfig.getTransactionInstanceCount(nTxn, 0);
        TwConfig.createTransactionInstance(nTxn, 0, "Original");
        TwConfig.createTransactionTouchArea(nTxn, 0, "Original", "T");
        TwConfig.writeTransactionParam(nTxn, EDGE, "Original", "T", new TwParamSignedValue(-5));
        TwConfig.writeTransactionParam(nTxn, IDENTIFIER, "Original", "", new TwParamStringValue("tag-managed"));
        // Copy takes Original's touch area T and its -5 edge value. After the rename the old name
        // is gone, so reading or deleting Original throws, and creating Copy again throws as a
        // duplicate.
        TwConfig.copyTransactionInstance(nTxn, 0, "Original", "Copy");
        TwConfig.renameTransactionInstance(nTxn, 0, "Original", "Renamed");
        assertEquals("-5", read(nTxn, EDGE, "Copy", "T"));
        assertEquals("-5", read(nTxn, EDGE, "Renamed", "T"));
        assertThrows(TwStatus.class, () -> read(nTxn, EDGE, "Original", "T"));
        assertThrows(TwStatus.class, () -> TwConfig.createTransactionInstance(nTxn, 0, "Copy"));
        assertThrows(TwStatus.class, () -> TwConfig.deleteTransactionInstance(nTxn, 0, "Original"));

        // Touch areas can be copied across instances and renamed in place. U receives the -5 from
        // Copy's T, and after the rename to V and the deletion of T, Renamed holds V alone.
        TwConfig.copyTransactionTouchArea(nTxn, 0, "Copy", "T", "Renamed", "U");
        TwConfig.renameTransactionTouchArea(nTxn, 0, "Renamed", "U", "V");
        TwConfig.deleteTransactionTouchArea(nTxn, 0, "Renamed", "T");
        assertThrows(TwStatus.class, () -> TwConfig.createTransactionTouchArea(nTxn, 0, "Renamed", "V"));
        assertThrows(TwStatus.class, () -> TwConfig.deleteTransactionTouchArea(nTxn, 0, "Renamed", "T"));
        assertEquals(1, TwConfig.getTransactionTouchAreaCount(nTxn, 0, "Renamed"));
        assertEquals("V", TwConfig.getTransactionTouchArea(nTxn, 0, 0, "Renamed"));
        assertEquals("-5", read(nTxn, EDGE, "Renamed", "V"));

        TwConfig.deleteTransactionInstance(nTxn, 0, "Copy");
        assertEquals(nBefore + 1, TwConfig.getTransactionInstanceCount(nTxn, 0));
        assertEquals("Renamed", TwConfig.getTransactionInstance(nTxn, 0, nBefore));
        // The identifier finds Renamed inside the transaction, but the live lookup throws. The
        // transaction is terminated without a commit, so none of these instances reaches the
        // system store.
        assertEquals("Renamed", TwConfig.getTransactionInstanceFromID(nTxn, "tag-managed"));
        assertThrows(TwStatus.class, () -> TwConfig.getInstanceFromID("tag-managed"));
        TwConfig.terminateTransaction(nTxn);
    }

    @Test
    public void keepsSettingsInDataAndAuxiliaryStores() throws TwStatus {
        // Opening a data store that does not exist yet throws when the second argument is false;
        // passing true succeeds.
        assertThrows(TwStatus.class, () -> TwConfig.startDataTransaction("Stored", false));
        int nTxn = TwConfig.startDataTransaction("Stored", true);
        TwConfig.createTransactionInstance(nTxn, 0, "Stored");
        TwConfig.writeTransactionParam(nTxn, BAUD, "Stored", "", new TwParamUnsignedValue(57600L));
        TwConfig.commitTransactionToData(nTxn, "Stored");
        TwConfig.terminateTransaction(nTxn);

        // After loadAuxData, an auxiliary transaction sees the 57600 committed to Stored. The 2400
        // later committed to the auxiliary store does not reach Stored, whose data transaction
        // still reads 57600.
        TwConfig.loadAuxData("Stored");
        int nAux = TwConfig.startAuxiliaryTransaction();
        assertEquals("57600", read(nAux, BAUD, "Stored", ""));
        TwConfig.writeTransactionParam(nAux, BAUD, "Stored", "", new TwParamUnsignedValue(2400L));
        TwConfig.commitTransactionToAuxiliary(nAux);
        TwConfig.terminateTransaction(nAux);
        nAux = TwConfig.startAuxiliaryTransaction();
        assertEquals("2400", read(nAux, BAUD, "Stored", ""));
        int nData = TwConfig.startDataTransaction("Stored", false);
        assertEquals("57600", read(nData, BAUD, "Stored", ""));

        // After unloadAuxData a new auxiliary transaction starts with no instances, and loading a
        // data store that was never committed throws.
        TwConfig.unloadAuxData();
        int nEmpty = TwConfig.startAuxiliaryTransaction();
        assertEquals(0, TwConfig.getTransactionInstanceCount(nEmpty, 0));
        assertThrows(TwStatus.class, () -> TwConfig.loadAuxData("Missing"));
    }
}
