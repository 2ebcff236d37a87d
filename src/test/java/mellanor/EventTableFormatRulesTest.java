/*
 * Checks EventTableFormat by reading every column of a row through getColumnValue. One case
 * compares an event with no optional fields against one that has them set and is then marked and
 * frozen. The other case checks which columns accept edits when the event is open, when it is
 * marked and when it is frozen.
 */
package mellanor;

import static mellanor.FilterRulesTest.timed;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * What each column of the event table shows, and which cells may be edited.
 */
class EventTableFormatRulesTest {

    final EventTableFormat format = new EventTableFormat();

    /**
     * The array has getColumnCount() entries, one per column, read in index order.
     */
    Object[] row(EventWrapper w) {
        Object[] values = new Object[format.getColumnCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = format.getColumnValue(w, i);
        }
        return values;
    }

    @Test
    void valuesShowDefaultsForUnsetFields() throws Exception {
        // Unset fields come out as empty text, true at column 5, "default" at column 6 and false
        // in the last two columns.
        assertArrayEquals(new Object[] {"2026-03-10 12:00", "", "", "", "", true, "default", false, false},
                row(timed("")));
        EventWrapper set = FilterRulesTest.wrapper("a", "{\"start\":{\"date\":\"2026-03-10\"},\"created\":\"2026-01-02T08:00:00.000Z\","
                + "\"summary\":\"T\",\"transparency\":\"transparent\",\"visibility\":\"public\",\"guestsCanModify\":true}");
        set.setSelected(true);
        set.freeze();
        // An all-day start shows only the date. "transparent" turns column 5 false, and the last
        // two columns read true once the event is marked and frozen.
        assertArrayEquals(new Object[] {"2026-03-10", "2026-01-02", "T", "", "", false, "public", true, true}, row(set));
    }

    @Test
    void onlyTheDeleteBoxStaysEditableWhileMarkedAndNothingOnceFrozen() throws Exception {
        EventWrapper w = timed("");
        // A plain event rejects edits in columns 0, 1 and 6 and accepts them in all the others.
        boolean[] open = {false, false, true, true, true, true, false, true, true};
        // Once the event is marked, only column 8 stays editable.
        boolean[] marked = {false, false, false, false, false, false, false, false, true};
        for (int i = 0; i < open.length; i++) {
            assertEquals(open[i], format.isEditable(w, i), "column " + i);
        }
        w.setSelected(true);
        for (int i = 0; i < marked.length; i++) {
            assertEquals(marked[i], format.isEditable(w, i), "marked column " + i);
        }
        w.freeze();
        assertEquals(false, format.isEditable(w, 8));
        // A write to a frozen event is ignored, so column 5 still reads true afterwards.
        format.setColumnValue(w, false, 5);
        assertEquals(true, format.getColumnValue(w, 5));
    }
}
