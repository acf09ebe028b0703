package mmm.mt7.twconfig;

import static org.junit.jupiter.api.Assertions.*;

import mmm.mt7.twcommon.TwStatus;
import org.junit.jupiter.api.Test;

/**
 * J1 to J6 through TwConfig, on the stand-in for the native library. The stores live as long as
 * the process, so each test works on names of its own.
 */
public class TwConfigTest {
    private static final int BAUD = TwParameters.TWPARAM_SERIALBAUD;

    private static final int EDGE = TwParameters.TWPARAM_EDGEADJUSTMENTLEFT;

    private static final int IDENTIFIER = TwParameters.TWPARAM_TOUCHSCREENIDENTIFIER;

    private static String read(int nTxn, int id, String szInstance, String szTouchArea) throws TwStatus {
        return TwConfig.readTransactionParam(nTxn, id, szInstance, szTouchArea).getStringValue();
    }

    @Test
    public void describesTheParameters() throws TwStatus {
        int nParams = 0;
        for (int nDatabase = 0; nDatabase < TwConfig.getParamDatabaseCount(); nDatabase++) {
            for (int nGroup : TwConfig.getParamDatabaseInfo(nDatabase).m_nGroupIDs) {
                for (int id : TwConfig.getParamGroupInfo(nGroup).parameters) {
                    TwParamInfo Info = TwConfig.getParamInfo(id);
                    assertEquals(id, Info.id);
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
        assertThrows(TwStatus.class, () -> TwConfig.getParamInfo(7));
    }

    @Test
    public void readsTheCurrentSetting() throws TwStatus {
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "J2");
        TwConfig.writeTransactionParam(nTxn, BAUD, "J2", null, new TwParamUnsignedValue(19200L));
        TwConfig.commitTransactionToSystem(nTxn);
        TwConfig.terminateTransaction(nTxn);

        TwParamValue Baud = TwConfig.readParam(BAUD, "J2", "");
        assertTrue(Baud instanceof TwParamUnsignedValue);
        assertEquals(19200L, ((TwParamUnsignedValue) Baud).m_nValue);
        assertTrue(Baud.getDefined());
        TwParamValue Edge = TwConfig.readParam(EDGE, "J2", null);
        assertTrue(Edge instanceof TwParamSignedValue);
        assertEquals("0", Edge.toString());
        assertFalse(Edge.getDefined());
        assertThrows(TwStatus.class, () -> TwConfig.readParam(BAUD, "J2missing", ""));
    }

    @Test
    public void listsInstancesAndTouchAreas() throws TwStatus {
        int nBefore = TwConfig.getInstanceCount();
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "J3a");
        TwConfig.createTransactionInstance(nTxn, 0, "J3b");
        TwConfig.createTransactionTouchArea(nTxn, 0, "J3a", "T1");
        TwConfig.createTransactionTouchArea(nTxn, 0, "J3a", "T2");
        TwConfig.writeTransactionParam(nTxn, IDENTIFIER, "J3b", "", new TwParamStringValue("tag-J3b"));
        TwConfig.commitTransactionToSystem(nTxn);
        TwConfig.terminateTransaction(nTxn);

        int nCount = TwConfig.getInstanceCount();
        assertEquals(nBefore + 2, nCount);
        assertEquals(nCount, TwConfig.getDatabaseInstanceCount(0));
        assertEquals("J3a", TwConfig.getInstance(nBefore));
        assertEquals("J3b", TwConfig.getDatabaseInstance(0, nBefore + 1));
        assertEquals(2, TwConfig.getTouchAreaCount("J3a"));
        assertEquals(0, TwConfig.getDatabaseTouchAreaCount(0, "J3b"));
        assertEquals("T1", TwConfig.getTouchArea(0, "J3a"));
        assertEquals("T2", TwConfig.getDatabaseTouchArea(0, 1, "J3a"));
        assertEquals("J3b", TwConfig.getInstanceFromID("tag-J3b"));
        assertEquals(0, TwConfig.getDatabaseInstanceCount(1));
        assertThrows(TwStatus.class, () -> TwConfig.getInstance(nCount));
        assertThrows(TwStatus.class, () -> TwConfig.getTouchArea(2, "J3a"));
        assertThrows(TwStatus.class, () -> TwConfig.getInstanceFromID("tag-none"));
        assertThrows(TwStatus.class, () -> TwConfig.getDatabaseInstanceCount(2));
    }

    @Test
    public void changesSettingsInATransaction() throws TwStatus {
        int nTxn = TwConfig.startSystemTransaction();
        TwConfig.createTransactionInstance(nTxn, 0, "J4");
        TwConfig.writeTransactionParam(nTxn, BAUD, "J4", "", new TwParamUnsignedValue(38400L));
        TwConfig.writeTransactionParam(nTxn, TwParameters.TWPARAM_SYSDOUBLECLICKTIME, "", "",
                                       new TwParamUnsignedValue(800L));
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, BAUD, "J4", "",
                                                                           new TwParamSignedValue(2400)));
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, BAUD, "J4", "",
                                                                           new TwParamUnsignedValue(115201L)));
        assertThrows(TwStatus.class, () -> TwConfig.writeTransactionParam(nTxn, EDGE, "J4", "",
                                                                          new TwParamSignedValue(-101)));
        assertEquals("38400", read(nTxn, BAUD, "J4", ""));
        assertThrows(TwStatus.class, () -> TwConfig.readParam(BAUD, "J4", ""));

        TwConfig.commitTransactionToSystem(nTxn);
        assertEquals("38400", TwConfig.readParam(BAUD, "J4", "").toString());
        TwConfig.resetTransactionParam(nTxn, BAUD, "J4", "");
        assertFalse(TwConfig.readTransactionParam(nTxn, BAUD, "J4", "").getDefined());
        assertTrue(TwConfig.readParam(BAUD, "J4", "").getDefined());
        TwConfig.commitTransactionToSystem(nTxn);
        assertEquals("9600", TwConfig.readParam(BAUD, "J4", "").toString());
        TwConfig.terminateTransaction(nTxn);
        assertThrows(TwStatus.class, () -> read(nTxn, BAUD, "J4", ""));
        assertThrows(TwStatus.class, () -> TwConfig.commitTransactionToSystem(nTxn));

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
        int nBefore = TwConfig.getTransactionInstanceCount(nTxn, 0);
        TwConfig.createTransactionInstance(nTxn, 0, "J5a");
        TwConfig.createTransactionTouchArea(nTxn, 0, "J5a", "T");
        TwConfig.writeTransactionParam(nTxn, EDGE, "J5a", "T", new TwParamSignedValue(-5));
        TwConfig.writeTransactionParam(nTxn, IDENTIFIER, "J5a", "", new TwParamStringValue("tag-J5"));
        TwConfig.copyTransactionInstance(nTxn, 0, "J5a", "J5b");
        TwConfig.renameTransactionInstance(nTxn, 0, "J5a", "J5c");
        assertEquals("-5", read(nTxn, EDGE, "J5b", "T"));
        assertEquals("-5", read(nTxn, EDGE, "J5c", "T"));
        assertThrows(TwStatus.class, () -> read(nTxn, EDGE, "J5a", "T"));
        assertThrows(TwStatus.class, () -> TwConfig.createTransactionInstance(nTxn, 0, "J5b"));
        assertThrows(TwStatus.class, () -> TwConfig.deleteTransactionInstance(nTxn, 0, "J5a"));

        TwConfig.copyTransactionTouchArea(nTxn, 0, "J5b", "T", "J5c", "U");
        TwConfig.renameTransactionTouchArea(nTxn, 0, "J5c", "U", "V");
        TwConfig.deleteTransactionTouchArea(nTxn, 0, "J5c", "T");
        assertThrows(TwStatus.class, () -> TwConfig.createTransactionTouchArea(nTxn, 0, "J5c", "V"));
        assertThrows(TwStatus.class, () -> TwConfig.deleteTransactionTouchArea(nTxn, 0, "J5c", "T"));
        assertEquals(1, TwConfig.getTransactionTouchAreaCount(nTxn, 0, "J5c"));
        assertEquals("V", TwConfig.getTransactionTouchArea(nTxn, 0, 0, "J5c"));
        assertEquals("-5", read(nTxn, EDGE, "J5c", "V"));

        TwConfig.deleteTransactionInstance(nTxn, 0, "J5b");
        assertEquals(nBefore + 1, TwConfig.getTransactionInstanceCount(nTxn, 0));
        assertEquals("J5c", TwConfig.getTransactionInstance(nTxn, 0, nBefore));
        assertEquals("J5c", TwConfig.getTransactionInstanceFromID(nTxn, "tag-J5"));
        assertThrows(TwStatus.class, () -> TwConfig.getInstanceFromID("tag-J5"));
        TwConfig.terminateTransaction(nTxn);
    }

    @Test
    public void keepsSettingsInDataAndAuxiliaryStores() throws TwStatus {
        assertThrows(TwStatus.class, () -> TwConfig.startDataTransaction("J6", false));
        int nTxn = TwConfig.startDataTransaction("J6", true);
        TwConfig.createTransactionInstance(nTxn, 0, "J6");
        TwConfig.writeTransactionParam(nTxn, BAUD, "J6", "", new TwParamUnsignedValue(57600L));
        TwConfig.commitTransactionToData(nTxn, "J6");
        TwConfig.terminateTransaction(nTxn);

        TwConfig.loadAuxData("J6");
        int nAux = TwConfig.startAuxiliaryTransaction();
        assertEquals("57600", read(nAux, BAUD, "J6", ""));
        TwConfig.writeTransactionParam(nAux, BAUD, "J6", "", new TwParamUnsignedValue(2400L));
        TwConfig.commitTransactionToAuxiliary(nAux);
        TwConfig.terminateTransaction(nAux);
        nAux = TwConfig.startAuxiliaryTransaction();
        assertEquals("2400", read(nAux, BAUD, "J6", ""));
        int nData = TwConfig.startDataTransaction("J6", false);
        assertEquals("57600", read(nData, BAUD, "J6", ""));

        TwConfig.unloadAuxData();
        int nEmpty = TwConfig.startAuxiliaryTransaction();
        assertEquals(0, TwConfig.getTransactionInstanceCount(nEmpty, 0));
        assertThrows(TwStatus.class, () -> TwConfig.loadAuxData("J6missing"));
    }
}
