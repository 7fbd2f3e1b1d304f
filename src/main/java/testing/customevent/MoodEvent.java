package testing.customevent;

import java.util.EventObject;

/**
 * The event a MoodListener receives
 */
public class MoodEvent extends EventObject {

    public MoodEvent(Object source) {
        super(source);
    }
}
