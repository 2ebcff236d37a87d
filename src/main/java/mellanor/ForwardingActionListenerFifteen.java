/*
 * Routes each action event, unchanged, to the onBusyChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerFifteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerFifteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onBusyChanged(e);
	}
}
