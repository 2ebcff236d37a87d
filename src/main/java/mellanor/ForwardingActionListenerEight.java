/*
 * Routes each action event, unchanged, to the onDateModeChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerEight implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerEight(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onDateModeChanged(e);
	}
}
