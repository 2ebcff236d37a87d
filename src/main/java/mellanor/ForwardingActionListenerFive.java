/*
 * Routes each action event, unchanged, to the onExit handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerFive implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerFive(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onExit(e);
	}
}
