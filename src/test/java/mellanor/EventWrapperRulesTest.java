/*
 * Exercises EventWrapper on events from FilterRulesTest.timed, which is given extra JSON fields.
 * The tests follow state across several calls. Changed is measured against the last setUpdated and
 * diverged against the original as loaded. Marking an event for deletion hides its edit, and a
 * frozen event ignores marking. Duplicate equality depends on the dupeMatch options in the shared
 * preferences node, so the one test that turns an option off relies on the cleanup after each
 * test.
 */
package mellanor;

import static mellanor.FilterRulesTest.timed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * EventWrapper's changed and diverged flags, its reverts, the replace patterns and duplicate
 * equality under the options.
 */
class EventWrapperRulesTest {

    @AfterEach
    void defaultOptions() {
        // Removing the key, instead of writing true, makes the next read fall back to its default,
        // so later tests compare on location again.
        MellaNor.preferences.remove("dupeMatchLocation");
    }

    @Test
    void changedCountsFromTheLastSyncAndDivergedFromTheOriginal() throws Exception {
        EventWrapper w = timed(",\"summary\":\"Lunch\",\"description\":\"Trip\"");
        w.setTitle("Brunch");
        assertTrue(w.isChanged() && w.isDiverged());
        // Takes the current event as the synced state, so changed clears while the title still
        // differs from the original.
        w.setUpdated(w.getEvent());
        assertFalse(w.isChanged());
        assertTrue(w.isDiverged());
        w.revertToOriginal();
        assertEquals("Lunch", w.getEvent().getSummary());
        // The revert restores "Lunch", which differs from the synced "Brunch", so the event counts
        // as changed again.
        assertTrue(w.isChanged());
        assertFalse(w.isDiverged());
    }

    @Test
    void markingForDeletionHidesTheEditUntilUnmarkedAndFrozenEventsStayPut() throws Exception {
        EventWrapper w = timed(",\"summary\":\"Lunch\"");
        w.setTitle("Brunch");
        w.setSelected(true);
        // While the event is marked, the title edit does not count as changed; unmarking brings it
        // back.
        assertFalse(w.isChanged());
        w.setSelected(false);
        assertTrue(w.isChanged());
        w.freeze();
        w.setSelected(true);
        // A frozen event refuses the mark, so isSelected stays false.
        assertFalse(w.isSelected());
    }

    @Test
    void modifyActionsAndTheirRevertsReturnToTheOriginal() throws Exception {
        EventWrapper w = timed("");
        w.toggleTransparency();
        assertEquals("transparent", w.getEvent().getTransparency());
        // Each change below is undone by its matching revert or toggle, which is why diverged is
        // false at the end.
        w.toggleTransparencyFromOriginal();
        w.toggleGuestsCanModify();
        assertTrue(w.getEvent().getGuestsCanModify());
        w.toggleGuestsCanModify();
        w.makePrivate();
        w.resetVisibility();
        w.enableDefaultReminders();
        assertTrue(w.getEvent().getReminders().getUseDefault());
        w.revertReminders();
        assertFalse(w.isDiverged());
        w.setDescription("x");
        w.setDescription("");
        // Clearing the text leaves the description null, the same as the original, so it does not
        // count as diverged.
        assertNull(w.getEvent().getDescription());
        assertFalse(w.isDiverged());
    }

    @Test
    void replaceHonoursCaseAndWholeWords() throws Exception {
        EventWrapper w = timed(",\"summary\":\"Cat catalog\",\"location\":\"cat\"");
        // Case is ignored and only whole words match: "Cat" becomes "Dog", while "cat" inside
        // "catalog" is left alone.
        w.replaceInTitle("cat", "Dog", false, true);
        assertEquals("Dog catalog", w.getEvent().getSummary());
        // This search is case-sensitive, and "dog" does not match "Dog", so the title is
        // unchanged.
        w.replaceInTitle("dog", "Cow", true, false);
        assertEquals("Dog catalog", w.getEvent().getSummary());
        w.replaceInLocation("CAT", "Cow", false, false);
        assertEquals("Cow", w.getEvent().getLocation());
        w.replaceInDescription("a", "b", false, false);
        // A replace on a missing description leaves it null instead of creating text.
        assertNull(w.getEvent().getDescription());
    }

    @Test
    void duplicatesCompareOnlyTheFieldsTheOptionsName() throws Exception {
        EventWrapper a = timed(",\"summary\":\"Lunch\",\"location\":\"Cafe\"");
        EventWrapper b = timed(",\"summary\":\"Lunch\",\"location\":\"Home\"");
        assertNotEquals(a, b);
        MellaNor.preferences.putBoolean("dupeMatchLocation", false);
        // With location matching off, the two events differ only in location, so they are equal
        // and their hash codes must agree for ThemeManager's HashSet.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // The fields are compared separately, so "Lunch" with "Trip" does not equal "LunchTrip"
        // with an empty description.
        assertNotEquals(timed(",\"summary\":\"Lunch\",\"description\":\"Trip\""),
                timed(",\"summary\":\"LunchTrip\",\"description\":\"\""));
        // An event built by wrapper with "other" and its own start stays unequal even though its
        // title matches.
        assertNotEquals(a, FilterRulesTest.wrapper("other", "{\"summary\":\"Lunch\",\"start\":{\"dateTime\":\"2026-03-10T12:00:00.000Z\"}}"));
    }
}
