/*
 * Keeps a static listener list that drives the native monitor: the first add creates the service
 * instance used as event source and activates monitoring, and the last removal deactivates it and
 * clears the instance. fireEvent builds one shared event and queues each callback with
 * invokeLater, so listeners run later on the event thread.
 */
package mmm.mt7.twconfig;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class TwConfigUpdateService {
    private static ArrayList listeners = new ArrayList();

    private static TwConfigUpdateService service;

    public static synchronized void addListener(TwConfigUpdateListener tcul) {
        // ArrayList keeps duplicates, so a listener added twice gets two callbacks per fire, and
        // one remove drops only one copy.
        listeners.add(tcul);
        if (listeners.size() == 1) {
            service = new TwConfigUpdateService();
            TwConfig.activateMonitor();
        }
    }

    public static synchronized void removeListener(TwConfigUpdateListener tcul) {
        listeners.remove(tcul);
        if (listeners.size() == 0) {
            TwConfig.deactivateMonitor();
            service = null;
        }
    }

    public static synchronized void fireEvent() {
        Iterator iterator = listeners.iterator();
        final TwConfigUpdateEvent event = new TwConfigUpdateEvent(service);
        while (iterator.hasNext()) {
            final TwConfigUpdateListener listener = (TwConfigUpdateListener) iterator.next();
            // Notify each listener on the event-dispatching thread
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    listener.updateConfig(event);
                }
            });
        }
    }
}
