/*
 * Registers an update listener, prints the parameter catalogue, then opens a system transaction
 * that creates the named instance and its touch area, writes the baud rate and a -5 left edge
 * adjustment, and commits. The latch lets main wait up to five seconds for the listener's notice
 * before the two values are read back from the live settings. The listener is removed in the outer
 * finally, so it is dropped even when a TwStatus ends the run early.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mmm.mt7.twcommon.TwStatus;
import mmm.mt7.twconfig.*;

/**
 * Prints the parameter catalogue, then sets a touchscreen's baud rate and the left edge adjustment
 * of one of its touch areas in a system transaction, and reads both back.
 * Run after the build: java -cp target/classes -Djava.library.path=target
 * examples/TwConfigExample.java NAME BAUD
 */
public class TwConfigExample {
    /**
     * printCatalogue indexes this with TwParamInfo.type, so each position holds the label printed
     * for that type code; a code outside 0 to 3 would throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TYPES = {"unsigned", "string", "blob", "signed"};

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: TwConfigExample <touchscreen name> <baud rate>");
            System.exit(2);
        }
        String szInstance = args[0];
        // The value starts at 0 with getDefined() false. setStringValue changes it only when the
        // text parses, so a baud such as 12x or -1 is refused here, before any transaction opens.
        TwParamUnsignedValue Baud = new TwParamUnsignedValue(0L, false);
        if (!Baud.setStringValue(args[1])) {
            System.err.println("not a baud rate: " + args[1]);
            System.exit(2);
        }

        // A count of one means the first notice releases the await below. Later notices only count
        // down a latch that is already open, which has no effect.
        CountDownLatch changed = new CountDownLatch(1);
        TwConfigUpdateListener listener = event -> {
            System.out.println("configuration changed (told by "
                               + event.getSource().getClass().getSimpleName() + ")");
            changed.countDown();
        };
        // The listener is registered before the commit, so the commit's notice cannot be missed.
        TwConfigUpdateService.addListener(listener);
        try {
            printCatalogue();

            // The handle names this transaction in every later call, and writes stay in the
            // transaction until the commit. terminateTransaction runs in the finally, so the
            // handle is ended even when a create or write throws.
            int nTxn = TwConfig.startSystemTransaction();
            try {
                // A name that is already present in the transaction makes the create throw
                // TwStatus, and the outer catch prints that message.
                TwConfig.createTransactionInstance(nTxn, 0, szInstance);
                TwConfig.createTransactionTouchArea(nTxn, 0, szInstance, "Area1");
                // The baud rate is written with an empty touch-area name, so it applies to the
                // whole instance, while the edge adjustment goes under Area1. A value of the wrong
                // class or outside the parameter's min and max makes the write throw.
                TwConfig.writeTransactionParam(nTxn, TwParameters.TWPARAM_SERIALBAUD, szInstance, "", Baud);
                TwConfig.writeTransactionParam(nTxn, TwParameters.TWPARAM_EDGEADJUSTMENTLEFT, szInstance,
                                               "Area1", new TwParamSignedValue(-5));
                TwConfig.commitTransactionToSystem(nTxn);
            } finally {
                TwConfig.terminateTransaction(nTxn);
            }
            // After five seconds without a notice this returns false, and that result is ignored,
            // so the reads run either way.
            changed.await(5, TimeUnit.SECONDS);

            // readParam reads the committed live settings rather than the transaction.
            // getDefined() shows whether the parameter was set or only holds its default.
            TwParamValue Value = TwConfig.readParam(TwParameters.TWPARAM_SERIALBAUD, szInstance, "");
            System.out.println(szInstance + " TWPARAM_SERIALBAUD = " + Value + " (defined " + Value.getDefined() + ")");
            Value = TwConfig.readParam(TwParameters.TWPARAM_EDGEADJUSTMENTLEFT, szInstance, "Area1");
            System.out.println(szInstance + "/Area1 TWPARAM_EDGEADJUSTMENTLEFT = " + Value
                               + " (defined " + Value.getDefined() + ")");
        } catch (TwStatus status) {
            System.out.println("TwStatus: " + status.getMessage());
        } finally {
            TwConfigUpdateService.removeListener(listener);
        }
    }

    /**
     * Walks each database, then that database's group IDs, then each group's parameter IDs, and
     * looks up the full info once per ID.
     */
    private static void printCatalogue() throws TwStatus {
        for (int nDatabase = 0; nDatabase < TwConfig.getParamDatabaseCount(); nDatabase++) {
            System.out.println("database " + nDatabase);
            for (int nGroup : TwConfig.getParamDatabaseInfo(nDatabase).m_nGroupIDs) {
                TwParamGroupInfo Group = TwConfig.getParamGroupInfo(nGroup);
                System.out.println("  group " + nGroup + (Group.canSubsection ? " (per touch area)" : ""));
                for (int id : Group.parameters) {
                    TwParamInfo Info = TwConfig.getParamInfo(id);
                    // The default is wrapped in quotes, so an empty default still shows up as a
                    // pair of quotes.
                    System.out.printf("    %-30s %-8s default %-6s min %d max %d%n", Info.name, TYPES[Info.type],
                                      "\"" + Info.defaultValue + "\"", Info.minValue, Info.maxValue);
                }
            }
        }
    }
}
