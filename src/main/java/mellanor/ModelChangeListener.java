/*
 * Receives an AppPreferences instance from ModelChangeNotifier, which calls each listener in turn.
 */
package mellanor;

public interface ModelChangeListener {
	void onModelChanged(AppPreferences model);
}
