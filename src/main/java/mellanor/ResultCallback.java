package mellanor;

/**
 * A single-method callback that hands an AppPreferences back to its caller.
 */
public interface ResultCallback {

    void accept(AppPreferences prefs);

}
