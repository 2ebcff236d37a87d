package mellanor;

import com.google.api.services.calendar.model.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.prefs.Preferences;

/**
 * <p>Wraps a calendar event, tracking its changes against the original copy
 * and against the last updated copy, along with the selected, frozen,
 * marked and checked flags and a note string.</p>
 */
public class EventWrapper {

    /**
     * Selection and freezing are UI state only; they never touch the event or the change flags.
     */
    private boolean               selected            = false;
    private boolean               frozen              = false;
    private String                calendarName;
    /**
     * The live event that every mutator edits in place; getEvent returns this same instance.
     */
    private final Event             event;
    private final Event             original;
    private Event                   updated;
    private boolean               changed;
    private boolean               diverged;
    private boolean               marked;
    private boolean               checked;
    private String                note;

    /**
     * Original and updated start as separate clones, so edits to the live event leave both
     * baselines as they were and both flags start false.
     */
    EventWrapper(final String name,
                 final Event  newEvent) {
        this.calendarName = name;
        this.event        = newEvent;
        this.marked       = false;
        this.checked      = false;
        this.note         = "";
        this.original     = newEvent.clone();
        this.updated      = newEvent.clone();
        this.changed      = false;
        this.diverged     = false;
    }

    /**
     * gets the event instance the wrapper provides a utility for
     *
     * @return the event instance
     */
    public Event getEvent() {
        return this.event;
    }

    /**
     * gets the start time of the event, in human-readable format
     *
     * @return date text
     */
    public String getStartText() {
        // All-day events carry a date and timed events a dateTime; a start with neither throws
        // here.
        if (this.event.getStart().getDate() != null) {
            return this.event.getStart().getDate().toString();
        }

        return this.event.getStart().getDateTime().toString();
    }

    /**
     * gets the event's guests-can-modify flag as text
     *
     * @return guests text, or an empty string if unset
     */
    public String getGuestsText() {
        // Returns "true" or "false", so an unset flag ("") stays distinct from an explicit false.
        if (this.event.getGuestsCanModify() != null) {
            return this.event.getGuestsCanModify().toString();
        }

        return "";
    }

    /**
     * gets the event's recurrence rule as text
     *
     * @return recurrence text
     */
    public String getRecurrenceText() {
        // The list's own toString, such as "[a, b]", or "" when there is no recurrence.
        if (this.event.getRecurrence() != null) {
            return this.event.getRecurrence().toString();
        }

        return "";
    }

    /**
     * is the event marked?
     *
     * @return true if the event is marked
     */
    public boolean isMarked() {
        return this.marked;
    }

    /**
     * is the event checked?
     *
     * @return true if the event is checked
     */
    public boolean isChecked() {
        return this.checked;
    }

    /**
     * gets the event annotation string
     *
     * @return event annotation string
     */
    public String getNote() {
        return this.note;
    }

    /**
     * set whether the event is marked
     *
     * @param newCheck marked flag
     */
    public void setMarked(final boolean newCheck) {
        this.marked = newCheck;
    }

    /**
     * set whether the event is checked
     *
     * @param newCheck checked flag
     */
    public void setChecked(final boolean newCheck) {
        this.checked = newCheck;
    }

    /**
     * set the event annotation string
     *
     * @param newNote updated event annotation string
     */
    public void setNote(final String newNote) {
        this.note = newNote;
    }

    /**
     * is the event selected?
     *
     * @return true if the event is selected
     */
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * is changed since the last update?
     *
     * @return true if changed since the last update
     */
    public boolean isChanged() {
        return this.changed;
    }

    /**
     * is changed from original?
     *
     * @return true if changed from original
     */
    public boolean isDiverged() {
        return this.diverged;
    }

    /**
     * are changes to the selected status frozen?
     *
     * @return true if the event is frozen
     */
    public boolean isFrozen() {
        return this.frozen;
    }

    /**
     * sets the event as selected, unless frozen
     *
     * @param newSelected selected flag
     */
    public void setSelected(final boolean newSelected) {
        // While frozen the call is ignored. Selecting clears changed; deselecting recomputes it
        // against the last updated copy.
        if (! this.frozen) {
            this.selected = newSelected;

            if (newSelected) {
                this.changed = false;
            } else {
                this.changed = !this.event.equals(this.updated);
            }
        }
    }

    /**
     * freeze changes to the selected status
     */
    public void freeze() {
        this.frozen = true;
    }

    /**
     * gets the calendar label on the event
     *
     * @return calendar name/label
     */
    public String getCalendarName() {
        return this.calendarName;
    }

    /**
     * gets the ID string for the event
     *
     * @return ID string
     */
    public String getId() {
        return this.event.getId();
    }

    /**
     * marks the event as updated and accepts the current state as such
     *
     * @param newEvent updated event
     */
    public void setUpdated(final Event newEvent) {
        // Cloning keeps later edits from moving this baseline. Diverged is left alone, since the
        // original has not changed.
        this.updated = newEvent.clone();
        this.changed = false;
    }

    /**
     * recompute the changed and diverged flags
     */
    private void refreshFlags() {
        // Every mutator must end here so both flags match the live event: changed is measured
        // against the last update, diverged against the original.
        this.changed = ! this.event.equals(this.updated);
        this.diverged = ! this.event.equals(this.original);
    }

    /**
     * put the event title, description and location back to their original values
     */
    public void revertToOriginal() {
        // Only title, description and location are restored, so other edits can leave diverged
        // true.
        this.event.setSummary(this.original.getSummary());
        this.event.setDescription(this.original.getDescription());
        this.event.setLocation(this.original.getLocation());
        refreshFlags();
    }

    /**
     * sets the event title field
     *
     * @param newTitle event title string
     */
    public void setTitle(final String newTitle) {
        this.event.setSummary(newTitle);
        refreshFlags();
    }

    /**
     * replace text in the event title field
     *
     * @param oldText regular expression string
     * @param newText replacement string
     * @param matchCase true if case-sensitive
     * @param wholeWord true if whole-word only
     */
    public void replaceInTitle(final String oldText, final String newText,
                               final boolean matchCase, final boolean wholeWord) {
        // A null title is left null. oldText is a regular expression and newText a replacement
        // string, so "$" and "\" in newText are special.
        if (this.event.getSummary() != null) {
            String findText = this.event.getSummary();
            String realOldText = oldText;

            if (! matchCase) {
                // Example: oldText "cat" with matchCase false and wholeWord true becomes
                // "\b(?i)cat\b".
                realOldText = "(?i)".concat(oldText);
            }

            if (wholeWord) {
                realOldText = "\\b".concat(realOldText).concat("\\b");
            }

            // Goes through setTitle so the flags are refreshed.
            this.setTitle(findText.replaceAll(realOldText, newText));
        }
    }

    /**
     * replace text in the event description field
     *
     * @param oldText regular expression string
     * @param newText replacement string
     * @param matchCase true if case-sensitive
     * @param wholeWord true if whole-word only
     */
    public void replaceInDescription(final String oldText, final String newText,
                                     final boolean matchCase, final boolean wholeWord) {
        // A null description is left null. The pattern is built as in replaceInTitle.
        if (this.event.getDescription() != null) {
            String findText = this.event.getDescription();
            String realOldText = oldText;

            if (! matchCase) {
                realOldText = "(?i)".concat(oldText);
            }

            if (wholeWord) {
                realOldText = "\\b".concat(realOldText).concat("\\b");
            }

            // Goes through setDescription so an emptied description can return to null.
            this.setDescription(findText.replaceAll(realOldText, newText));
        }
    }

    /**
     * replace text in the event location field
     *
     * @param oldText regular expression string
     * @param newText replacement string
     * @param matchCase true if case-sensitive
     * @param wholeWord true if whole-word only
     */
    public void replaceInLocation(final String oldText, final String newText,
                                  final boolean matchCase, final boolean wholeWord) {
        // A null location is left null. The pattern is built as in replaceInTitle.
        if (this.event.getLocation() != null) {
            String findText = this.event.getLocation();
            String realOldText = oldText;

            if (! matchCase) {
                realOldText = "(?i)".concat(oldText);
            }

            if (wholeWord) {
                realOldText = "\\b".concat(realOldText).concat("\\b");
            }

            this.setLocation(findText.replaceAll(realOldText, newText));
        }
    }

    /**
     * toggle the transparency of an event back and forth
     */
    public void toggleTransparency() {
        // A null transparency counts as opaque and turns transparent; any value other than
        // "opaque" turns opaque.
        if (this.event.getTransparency() != null && ! this.event.getTransparency().equals("opaque")) {
            this.setTransparency("opaque");
        } else {
            this.setTransparency("transparent");
        }
    }

    /**
     * toggle whether guests can modify the event
     */
    public void toggleGuestsCanModify() {
        // Cycles unset or false to true. From true it returns to null when the original was unset,
        // so the event can equal the original again.
        if (this.event.getGuestsCanModify() == null || ! this.event.getGuestsCanModify()) {
            this.event.setGuestsCanModify(true);
        } else if (this.original.getGuestsCanModify() == null) {
            this.event.setGuestsCanModify(null);
        } else {
            this.event.setGuestsCanModify(false);
        }

        refreshFlags();
    }

    /**
     * sets the event transparency value
     *
     * @param newTransparency transparency mode
     */
    public void setTransparency(final String newTransparency) {
        // When the original had no value, "opaque" is stored as null so the event still compares
        // equal to the original. newTransparency must not be null.
        if (this.original.getTransparency() == null) {
            if (newTransparency.equals("opaque")) {
                this.event.setTransparency(null);
            } else {
                this.event.setTransparency(newTransparency);
            }
        } else {
            this.event.setTransparency(newTransparency);
        }
        refreshFlags();
    }

    /**
     * sets whether guests can modify the event
     *
     * @param newGuestsCanModify guests can modify flag
     */
    public void setGuestsCanModify(final boolean newGuestsCanModify) {
        // When the original had no value, false is stored as null, as in setTransparency.
        if (this.original.getGuestsCanModify() == null) {
            if (! newGuestsCanModify) {
                this.event.setGuestsCanModify(null);
            } else {
                this.event.setGuestsCanModify(newGuestsCanModify);
            }
        } else {
            this.event.setGuestsCanModify(newGuestsCanModify);
        }
        refreshFlags();
    }

    /**
     * put guests can modify flag back to original state
     */
    public void revertGuestsCanModify() {
        this.event.setGuestsCanModify(this.original.getGuestsCanModify());
        refreshFlags();
    }

    /**
     * put the transparency back to the original value
     */
    public void toggleTransparencyFromOriginal() {
        // Applies the original's effective mode through setTransparency; a null original gives
        // "opaque", which is stored as null.
        if (this.original.getTransparency() != null && ! this.original.getTransparency().equals("opaque")) {
            this.setTransparency("transparent");
        } else {
            this.setTransparency("opaque");
        }
    }

    /**
     * make an event private
     */
    public void makePrivate() {
        this.event.setVisibility("private");
        refreshFlags();
    }

    /**
     * make an event public
     */
    public void makePublic() {
        this.event.setVisibility("public");
        refreshFlags();
    }

    /**
     * reset event visibility to default
     */
    public void resetVisibility() {
        // A null original stays null so the event can match it; otherwise "default" is written
        // explicitly.
        if (this.original.getVisibility() == null) {
            this.event.setVisibility(null);
        } else {
            this.event.setVisibility("default");
        }
        refreshFlags();
    }

    /**
     * put an event back to its original visibility setting
     */
    public void revertVisibility() {
        this.event.setVisibility(this.original.getVisibility());
        refreshFlags();
    }

    /**
     * use the calendar's default reminders
     */
    public void enableDefaultReminders() {
        // Replaces any reminder overrides with the calendar's defaults.
        Event.Reminders reminders = new Event.Reminders();
        reminders.setUseDefault(true);
        this.event.setReminders(reminders);
        refreshFlags();
    }

    /**
     * turn all notifications off
     */
    public void clearReminders() {
        this.event.setReminders(null);
        refreshFlags();
    }

    /**
     * put event notifications back to original state
     */
    public void revertReminders() {
        this.event.setReminders(this.original.getReminders());
        refreshFlags();
    }

    /**
     * sets event description text
     *
     * @param newDescription description text
     */
    public void setDescription(final String newDescription) {
        // When the original had no description, an empty string is stored as null so clearing the
        // text removes the divergence. newDescription must not be null.
        if (this.original.getDescription() == null) {
            if (! newDescription.equals("")) {
                this.event.setDescription(newDescription);
            } else {
                this.event.setDescription(null);
            }
        } else {
            this.event.setDescription(newDescription);
        }

        refreshFlags();
    }

    /**
     * sets event location text
     *
     * @param newLocation location text
     */
    public void setLocation(final String newLocation) {
        // When the original had no location, an empty string is stored as null. newLocation must
        // not be null.
        if (this.original.getLocation() == null) {
            if (! newLocation.equals("")) {
                this.event.setLocation(newLocation);
            } else {
                this.event.setLocation(null);
            }
        } else {
            this.event.setLocation(newLocation);
        }

        refreshFlags();
    }

    /**
     * Duplicate test, not identity: only the fields enabled in the preferences are compared, one
     * by one. With every option off any two wrappers are equal.
     */
    @Override
    public boolean equals(final Object obj) {
        boolean result;

        if (obj == null || obj.getClass() != this.getClass()) {
            result = false;
        } else {
            final EventWrapper   other          = (EventWrapper) obj;
            final String         summary        = this.event.getSummary();
            final String         otherSummary   = other.getEvent().getSummary();
            final String         desc           = this.event.getDescription();
            final String         otherDesc      = other.getEvent().getDescription();
            final String         location       = this.event.getLocation();
            final String         otherLocation  = other.getEvent().getLocation();
            final String         start          = this.getStartText();
            final String         otherStart     = other.getStartText();
            final String         guests         = this.getGuestsText();
            final String         otherGuests    = other.getGuestsText();
            final String         rule           = this.getRecurrenceText();
            final String         otherRule      = other.getRecurrenceText();
            final String         opaque         = this.event.getTransparency();
            final String         otherOpaque    = other.getEvent().getTransparency();
            final String         visible        = this.event.getVisibility();
            final String         otherVisible   = other.getEvent().getVisibility();
            final String         calendar       = this.getCalendarName();
            final String         otherCalendar  = other.getCalendarName();
            // Preferences are read on each call, so changing them alters equality for wrappers
            // already stored in hash-based collections.
            final Preferences    prefs          = MellaNor.getPreferences();
            final List<String>   lhs            = new ArrayList<>();
            final List<String>   rhs            = new ArrayList<>();

            if (prefs.getBoolean("dupeMatchTitle", true)) {
                lhs.add(summary);
                rhs.add(otherSummary);
            }

            if (prefs.getBoolean("dupeMatchDescription", true)) {
                lhs.add(desc);
                rhs.add(otherDesc);
            }

            if (prefs.getBoolean("dupeMatchLocation", true)) {
                lhs.add(location);
                rhs.add(otherLocation);
            }

            if (prefs.getBoolean("dupeMatchStart", true)) {
                lhs.add(start);
                rhs.add(otherStart);
            }

            if (prefs.getBoolean("dupeMatchGCM", true)) {
                lhs.add(guests);
                rhs.add(otherGuests);
            }

            if (prefs.getBoolean("dupeMatchRepeatRule", true)) {
                lhs.add(rule);
                rhs.add(otherRule);
            }

            if (prefs.getBoolean("dupeMatchBusy", true)) {
                lhs.add(opaque);
                rhs.add(otherOpaque);
            }

            if (prefs.getBoolean("dupeMatchPrivate", true)) {
                lhs.add(visible);
                rhs.add(otherVisible);
            }

            if (prefs.getBoolean("dupeMatchCalendar", true)) {
                lhs.add(calendar);
                rhs.add(otherCalendar);
            }

            if (Objects.equals(lhs, rhs)) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Must hash only the fields that equals compares, under the same preference keys. Null fields
     * are skipped, and overflow wraps silently.
     */
    @Override
    public int hashCode() {
        final Preferences prefs = MellaNor.getPreferences();
        int               hash  = 3;

        if (prefs.getBoolean("dupeMatchTitle", true)) {
            if (this.event.getSummary() != null) {
                // Example: starting from 3, a summary with hash h gives 21 + h.
                hash = 7 * hash + this.event.getSummary().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchDescription", true)) {
            if (this.event.getDescription() != null) {
                hash = 7 * hash + this.event.getDescription().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchLocation", true)) {
            if (this.event.getLocation() != null) {
                hash = 7 * hash + this.event.getLocation().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchStart", true)) {
            // Date and dateTime are hashed separately, matching getStartText's either-or text.
            if (this.event.getStart().getDate() != null) {
                hash = 7 * hash + this.event.getStart().getDate().toString().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchStart", true)) {
            if (this.event.getStart().getDateTime() != null) {
                hash = 7 * hash + this.event.getStart().getDateTime().toString().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchGCM", true)) {
            if (this.event.getGuestsCanModify() != null) {
                hash = 7 * hash + this.event.getGuestsCanModify().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchRepeatRule", true)) {
            if (this.event.getRecurrence() != null) {
                hash = 7 * hash + this.event.getRecurrence().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchBusy", true)) {
            if (this.event.getTransparency() != null) {
                hash = 7 * hash + this.event.getTransparency().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchPrivate", true)) {
            if (this.event.getVisibility() != null) {
                hash = 7 * hash + this.event.getVisibility().hashCode();
            }
        }

        if (prefs.getBoolean("dupeMatchCalendar", true)) {
            if (this.getCalendarName() != null) {
                hash = 7 * hash + this.getCalendarName().hashCode();
            }
        }

        return hash;
    }
}
