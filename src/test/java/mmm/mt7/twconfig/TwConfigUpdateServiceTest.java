/*
 * Checks that a listener runs on the Swing event-dispatching thread and receives the service as
 * the event source, and that removing it stops the notices.
 */
package mmm.mt7.twconfig;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;

import mmm.mt7.twcommon.TwStatus;
import org.junit.jupiter.api.Test;

/**
 * A commit tells the listeners on the Swing event-dispatching thread, and none once the last
 * listener is removed.
 */
public class TwConfigUpdateServiceTest {

    private static void commit() throws TwStatus {
        int nTxn = TwConfig.startDefaultTransaction();
        TwConfig.commitTransactionToData(nTxn, "Monitored");
        TwConfig.terminateTransaction(nTxn);
    }

    @Test
    public void tellsListenersOfCommits() throws Exception {
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        TwConfigUpdateListener listener = event -> {
            assertTrue(SwingUtilities.isEventDispatchThread());
            events.add(event.getSource());
        };
        TwConfigUpdateService.addListener(listener);
        commit();
        assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof TwConfigUpdateService);

        TwConfigUpdateService.removeListener(listener);
        commit();
        // The empty task returns only after every task already queued on the event-dispatching
        // thread has run, so a notice posted by the second commit would already be in the queue
        // for the poll.
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(events.poll());
    }
}
