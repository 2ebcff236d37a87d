/*
 * Checks the match rules of each calendar.filter matcher by building events from Calendar API JSON
 * and asking each filter's current matcher whether it accepts them. The helpers parse a JSON
 * string into an Event with the Jackson factory and wrap it with a calendar name, so every case is
 * a literal event and no server is involved. Each test pairs events that should pass with ones
 * that should not, and covers the unset, empty and boundary cases of each filter. One test changes
 * the JVM default time zone and restores it in a finally block, so later tests see the original
 * zone.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import calendar.filter.AllDayEventFilter;
import calendar.filter.CalendarFilter;
import calendar.filter.DateRangeFilter;
import calendar.filter.DefaultVisibilityFilter;
import calendar.filter.DescriptionFilter;
import calendar.filter.EventStatusFilter;
import calendar.filter.LocationFilter;
import calendar.filter.PrivateVisibilityFilter;
import calendar.filter.PublicVisibilityFilter;
import calendar.filter.RecurrenceFilter;
import calendar.filter.SummaryFilter;
import calendar.filter.TransparencyFilter;

import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.calendar.model.Event;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The branches of each calendar.filter matcher, reached through the filters that applyFilters
 * builds.
 */
class FilterRulesTest {

    /**
     * Parses the JSON into a Calendar API Event and wraps it under the given calendar name; a
     * malformed string throws, which fails the calling test.
     */
    static EventWrapper wrapper(String calendar, String json) throws Exception {
        return new EventWrapper(calendar, JacksonFactory.getDefaultInstance().fromString(json, Event.class));
    }

    /**
     * Builds an event in calendar "a" that starts at noon UTC on 10 March 2026. The text in "more"
     * is placed before the closing brace, so it must be empty or begin with a comma, e.g.
     * ",\"summary\":\"x\"".
     */
    static EventWrapper timed(String more) throws Exception {
        return wrapper("a", "{\"start\":{\"dateTime\":\"2026-03-10T12:00:00.000Z\"}" + more + "}");
    }

    /**
     * The start holds only a date, with no end or other fields, so the event counts as all-day.
     */
    static final String ALL_DAY = "{\"start\":{\"date\":\"2026-03-10\"}}";

    /**
     * Reads the filter's matcher at the moment of the call, so the result reflects the filter's
     * state right then.
     */
    static boolean matches(AbstractMatcherEditor filter, EventWrapper w) {
        return filter.getMatcher().matches(w);
    }

    @Test
    void kindFiltersSplitAllDayRepeatsAndFreeEvents() throws Exception {
        EventWrapper allDay = wrapper("a", ALL_DAY);
        EventWrapper plain = timed("");
        assertTrue(matches(new AllDayEventFilter(true), allDay));
        assertFalse(matches(new AllDayEventFilter(true), plain));
        assertTrue(matches(new AllDayEventFilter(false), plain));
        assertFalse(matches(new AllDayEventFilter(false), allDay));

        // A recurrence list that is present but empty: the flag true keeps the event with no
        // recurrence field and drops this one, while false keeps it.
        EventWrapper emptyRule = timed(",\"recurrence\":[]");
        assertTrue(matches(new RecurrenceFilter(true), plain));
        assertFalse(matches(new RecurrenceFilter(true), emptyRule));
        assertTrue(matches(new RecurrenceFilter(false), emptyRule));

        // With true only "transparent" passes. With false both an unset transparency and "opaque"
        // pass, so an unset value is grouped with busy events.
        EventWrapper free = timed(",\"transparency\":\"transparent\"");
        EventWrapper busy = timed(",\"transparency\":\"opaque\"");
        assertTrue(matches(new TransparencyFilter(true), free));
        assertFalse(matches(new TransparencyFilter(true), plain));
        assertTrue(matches(new TransparencyFilter(false), plain));
        assertTrue(matches(new TransparencyFilter(false), busy));
        assertFalse(matches(new TransparencyFilter(false), free));
    }

    @Test
    void visibilityFiltersTreatUnsetAsDefaultAndConfidentialAsPrivate() throws Exception {
        // An event with no visibility field matches only DefaultVisibilityFilter, and
        // "confidential" counts as private.
        EventWrapper unset = timed("");
        EventWrapper confidential = timed(",\"visibility\":\"confidential\"");
        EventWrapper isPublic = timed(",\"visibility\":\"public\"");
        EventWrapper isDefault = timed(",\"visibility\":\"default\"");
        assertTrue(matches(new PrivateVisibilityFilter(), confidential));
        assertFalse(matches(new PrivateVisibilityFilter(), unset));
        assertTrue(matches(new PublicVisibilityFilter(), isPublic));
        assertFalse(matches(new PublicVisibilityFilter(), unset));
        assertTrue(matches(new DefaultVisibilityFilter(), unset));
        assertTrue(matches(new DefaultVisibilityFilter(), isDefault));
        assertFalse(matches(new DefaultVisibilityFilter(), isPublic));
    }

    @Test
    void calendarFilterKeepsTheChosenCalendarsOrAllWhenNoneIsChosen() throws Exception {
        EventWrapper other = wrapper("b", ALL_DAY);
        assertTrue(matches(new CalendarFilter(Arrays.asList("a")), timed("")));
        assertFalse(matches(new CalendarFilter(Arrays.asList("a")), other));
        // An empty list of chosen calendars lets any calendar through, here "b" even though only
        // "a" appears elsewhere.
        assertTrue(matches(new CalendarFilter(Collections.emptyList()), other));
    }

    @Test
    void textFiltersHonourCaseAndLetAnEmptyTermMatchBlankFields() throws Exception {
        // The second constructor argument turns on case sensitivity. "LUN" matches "Lunch" when it
        // is false and fails when it is true.
        EventWrapper w = timed(",\"summary\":\"Lunch\",\"description\":\"Trip\",\"location\":\"Cafe\"");
        EventWrapper blank = timed("");
        AbstractMatcherEditor[][] filters = {
            {new SummaryFilter(Arrays.asList("LUN"), false), new SummaryFilter(Arrays.asList("LUN"), true)},
            {new DescriptionFilter(Arrays.asList("TRI"), false), new DescriptionFilter(Arrays.asList("TRI"), true)},
            {new LocationFilter(Arrays.asList("CAF"), false), new LocationFilter(Arrays.asList("CAF"), true)},
        };
        for (AbstractMatcherEditor[] pair : filters) {
            assertTrue(matches(pair[0], w));
            assertFalse(matches(pair[1], w));
            // A non-empty term never matches an event whose field is missing.
            assertFalse(matches(pair[0], blank));
        }
        // An empty term matches even a missing field, with case sensitivity on.
        assertTrue(matches(new SummaryFilter(Arrays.asList(""), true), blank));
        assertTrue(matches(new DescriptionFilter(Arrays.asList(""), true), blank));
        assertTrue(matches(new LocationFilter(Arrays.asList(""), true), blank));
    }

    @Test
    void dateRangeIncludesTheWholeEndDayOnStartOrCreated() throws Exception {
        // GregorianCalendar months count from zero, so 2 is March. The range runs from local
        // midnight on 1 March to local midnight on 10 March 2026.
        java.util.Date from = new GregorianCalendar(2026, 2, 1).getTime();
        java.util.Date to = new GregorianCalendar(2026, 2, 10).getTime();
        DateRangeFilter byStart = new DateRangeFilter(from, to, "start");
        DateRangeFilter byCreated = new DateRangeFilter(from, to, "created");
        // 23:00 on 10 March lies after the "to" instant (midnight that day) yet must match, so the
        // filter is expected to cover the whole end day. 00:01 on 11 March must not match.
        long lateOnEndDay = new GregorianCalendar(2026, 2, 10, 23, 0).getTimeInMillis();
        long dayAfter = new GregorianCalendar(2026, 2, 11, 0, 1).getTimeInMillis();
        long before = new GregorianCalendar(2026, 1, 28, 23, 0).getTimeInMillis();
        // DateTime(long) renders each instant as RFC 3339 text for the JSON. "late" starts on the
        // end day but was created on 28 February (month 1). "after" is the reverse, so the field
        // name passed to the filter decides which date is tested.
        EventWrapper late = wrapper("a", "{\"start\":{\"dateTime\":\"" + new com.google.api.client.util.DateTime(lateOnEndDay)
                + "\"},\"created\":\"" + new com.google.api.client.util.DateTime(before) + "\"}");
        EventWrapper after = wrapper("a", "{\"start\":{\"dateTime\":\"" + new com.google.api.client.util.DateTime(dayAfter)
                + "\"},\"created\":\"" + new com.google.api.client.util.DateTime(lateOnEndDay) + "\"}");
        assertTrue(matches(byStart, late));
        assertFalse(matches(byStart, after));
        assertFalse(matches(byCreated, late));
        assertTrue(matches(byCreated, after));
        // The all-day date 2026-03-10 equals the end day and passes.
        assertTrue(matches(byStart, wrapper("a", ALL_DAY)));

        // An all-day date is the local day, also west of UTC.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // New York is behind UTC, so a date read as UTC midnight would land on the evening of 9
        // March local time and miss a one-day range on 10 March.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"));
        try {
            java.util.Date day = new GregorianCalendar(2026, 2, 10).getTime();
            assertTrue(matches(new DateRangeFilter(day, day, "start"), wrapper("a", ALL_DAY)));
        } finally {
            // Restores the saved zone even when the assertion fails, since the default zone is
            // shared by the whole JVM.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    void previewKeepsPendingChangesButNeverFrozenEvents() throws Exception {
        EventStatusFilter preview = new EventStatusFilter();
        EventWrapper w = timed("");
        // An untouched event is not a pending change, so preview rejects it. Marking it, or
        // changing its title after unmarking, makes it pass.
        assertFalse(matches(preview, w));
        w.setMarked(true);
        assertTrue(matches(preview, w));
        w.setMarked(false);
        w.setTitle("changed");
        assertTrue(matches(preview, w));
        // Once selected and frozen, the event is rejected even though it still carries a title
        // change.
        w.setSelected(true);
        w.freeze();
        assertFalse(matches(preview, w));
    }
}
