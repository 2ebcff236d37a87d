/*
 * Forwards each model-change notification's new preferences to the toolkit's savePreferences
 * method.
 */
package mellanor;

class CalendarBridge implements ModelChangeListener {

    final MellaNor toolkit;

    CalendarBridge(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void onModelChanged(final AppPreferences newPrefs) {
        toolkit.savePreferences(newPrefs);
    }
}
