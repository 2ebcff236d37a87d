package mellanor;

/**
 * A single-method callback that hands a PreferencesModel back to its caller.
 */
public interface ResultCallback {

    void accept(PreferencesModel prefs);

}
