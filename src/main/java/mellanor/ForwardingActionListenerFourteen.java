/*
 * Routes each action event, unchanged, to the onAllDayChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerFourteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerFourteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onAllDayChanged(e);
	}
}
