/*
 * Carries only its source, the service instance set by TwConfigUpdateService.
 */
package mmm.mt7.twconfig;

import java.util.EventObject;

public class TwConfigUpdateEvent extends EventObject {
    public TwConfigUpdateEvent(Object source) {
        super(source);
    }
}
