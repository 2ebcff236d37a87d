/*
 * Checks two behaviours after signing in once for the class. Syncing a mixed list of rows sends a
 * PUT only for the edited row, never calls the server for the frozen row, and leaves the rows it
 * could not sync selected or checked and unfrozen. Loading only the last calendar stops at 500
 * events until the account status is "Active", when it gives 510.
 */
package mellanor;

import static mellanor.FilterRulesTest.wrapper;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SyncTask's handling of frozen rows and failed server calls, and the event limit of an unpaid
 * account, against the stand-in's "Big" calendar.
 */
class SyncRulesTest {

    @BeforeAll
    static void signIn() throws Exception {
        StubFixture.authorize();
    }

    static EventWrapper big(String id) throws Exception {
        return wrapper("big@test", "{\"id\":\"" + id + "\",\"summary\":\"Bulk\",\"start\":{\"dateTime\":\"2027-01-01T10:00:00.000Z\"}}");
    }

    @Test
    void syncSkipsFrozenRowsAndLeavesRowsWhoseCallFailedAsTheyWere() throws Exception {
        EventWrapper missing = big("nope");
        missing.setSelected(true);
        EventWrapper frozen = big("b1");
        frozen.setSelected(true);
        frozen.freeze();
        EventWrapper edited = big("b2");
        edited.setTitle("Edited");
        EventWrapper nowhere = big("b3");
        nowhere.setChecked(true);
        nowhere.setNote("nowhere@test");
        List<EventWrapper> rows = Arrays.asList(missing, frozen, edited, nowhere);

        // The four rows cover one case each: a selected row whose id the server lacks, a frozen
        // selected row, a row whose only change is its title, and a checked row whose note is
        // nowhere@test.
        new SyncTask(null, rows.size(), rows, new ProgressDialog(null, true, rows.size())).syncEvents();

        assertTrue(missing.isSelected() && !missing.isFrozen());
        assertFalse(edited.isChanged());
        assertTrue(nowhere.isChecked() && !nowhere.isFrozen());
        // The trailing space ties the match to the id b1 followed by the space in the logged
        // request line, so an id such as b10 is not counted as b1.
        assertFalse(StubFixture.requests.stream().anyMatch(r -> r.contains("events/b1 ")));
        assertTrue(StubFixture.requests.stream().anyMatch(r -> r.startsWith("PUT /calendar/v3/calendars/big@test/events/b2 -> 200")));
    }

    @Test
    void anUnpaidAccountLoadsAtMost500Events() throws Exception {
        CalendarManager.loadCalendars();
        // Only the last calendar is selected, so both loads read the same calendar and the account
        // status alone explains 500 versus 510.
        CalendarManager.setSelectedCalendarIndices(new int[] {CalendarManager.getCalendars().size() - 1});
        CalendarManager.clearEvents();
        CalendarManager.loadEvents();
        assertEquals(500, CalendarManager.getEvents().size());
        MellaNor.accountStatus = "Active";
        try {
            CalendarManager.clearEvents();
            CalendarManager.loadEvents();
            assertEquals(510, CalendarManager.getEvents().size());
        } finally {
            MellaNor.accountStatus = "Not Purchased";
            CalendarManager.clearEvents();
        }
    }
}
