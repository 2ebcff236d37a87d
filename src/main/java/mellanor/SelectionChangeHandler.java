/*
 * Reruns the owner window's filters once a list selection settles, ignoring the intermediate
 * events fired while it is still adjusting.
 */
package mellanor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeHandler implements ListSelectionListener {
	final MainWindow owner;

	SelectionChangeHandler(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		if (listSelectionEvent.getValueIsAdjusting()) {
			return;
		}

		owner.applyFilters();
	}
}
