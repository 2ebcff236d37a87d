/*
 * Routes each action event, unchanged, to the onDeleteSelected handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwentyTwo implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwentyTwo(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onDeleteSelected(e);
	}
}
