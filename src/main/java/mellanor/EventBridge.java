/*
 * Passes the preferences received as a result to the toolkit's savePreferences method.
 */
package mellanor;

class EventBridge implements ResultCallback {

    final MellaNor toolkit;

    EventBridge(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void accept(final AppPreferences newPrefs) {
        toolkit.savePreferences(newPrefs);
    }
}
