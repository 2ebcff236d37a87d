/*
 * Routes each action event, unchanged, to the onWebsite handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerNineteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerNineteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onWebsite(e);
	}
}
