package mellanor;

import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the loaded events by their start, so the table opens in date order.
 */
class CalendarSorter implements Comparator<EventWrapper> {

    static void sortCalendars() {
        Collections.sort(CalendarManager.getEvents(), new CalendarSorter());
    }

    @Override
    public int compare(EventWrapper a, EventWrapper b) {
        return a.getStartText().compareTo(b.getStartText());
    }
}
