package mmm.mt7.twcommon;

/**
 * Thrown by the native configuration library for every failed TwConfig call. The message says
 * what was wrong.
 */
public class TwStatus extends Exception {
    public TwStatus(String szMessage) {
        super(szMessage);
    }
}
