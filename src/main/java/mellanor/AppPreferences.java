package mellanor;

import java.util.prefs.Preferences;

/**
 * The options that the Options dialog edits. The keys and their defaults stand here alone, index
 * by index.
 */
public class AppPreferences {

    static final String[] KEYS = {"showWarnings", "previewResetsFilters", "closeEventsQuits",
        "disconnectOnQuit", "dupeMatchTitle", "dupeMatchDescription", "dupeMatchLocation",
        "dupeMatchStart", "dupeMatchGCM", "dupeMatchRepeatRule", "dupeMatchBusy",
        "dupeMatchPrivate", "dupeMatchCalendar"};

    static final boolean[] DEFAULTS = {true, false, false, false, true, true, true, true, true,
        true, true, true, true};

    final boolean[] values = new boolean[KEYS.length];

    AppPreferences() {
    }

    /**
     * Reads every key, with its default where it is unset.
     */
    AppPreferences(Preferences prefs) {
        for (int i = 0; i < KEYS.length; i++) {
            values[i] = prefs.getBoolean(KEYS[i], DEFAULTS[i]);
        }
    }
}
