package mellanor;

/**
 * A single-method callback that hands a AppPreferences back to its caller.
 */
public interface ResultCallback {

    void accept(AppPreferences prefs);

}
