package mellanor;

import java.util.HashSet;
import java.util.Set;

/**
 * Detects duplicate events. Two events are duplicates when EventWrapper.equals says so, which
 * follows the "dupeMatch..." options.
 */
class ThemeManager {

    /**
     * Goes through the loaded events in order, skipping frozen ones. The first of each group of
     * equal events stays, and every later one is marked for deletion.
     */
    static void apply() {
        Set seen = new HashSet();
        for (EventWrapper wrapper : CalendarManager.getEvents()) {
            if (!wrapper.isFrozen() && !seen.add(wrapper)) {
                wrapper.setSelected(true);
            }
        }
    }
}
