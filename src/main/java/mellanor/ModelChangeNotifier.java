/*
 * Passes a received AppPreferences to onModelChanged on each entry of the owner's listeners list,
 * in list order.
 */
package mellanor;

import java.util.List;

class ModelChangeNotifier implements ResultCallback {
	final MainWindow owner;
	ModelChangeNotifier(MainWindow owner) {
	    this.owner = owner;
	  }
	@Override
	public void accept(AppPreferences model) {
		for (ModelChangeListener l : (List<ModelChangeListener>) owner.listeners) {
	      l.onModelChanged(model);
	    }
	  }
}
