/*
 * Callback whose updateConfig TwConfigUpdateService queues on the Swing event thread.
 */
package mmm.mt7.twconfig;

import java.util.EventListener;

public interface TwConfigUpdateListener extends EventListener {
    public void updateConfig(TwConfigUpdateEvent event);
}
