/*
 * Routes each action event, unchanged, to the onCheckUpdates handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwenty implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwenty(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onCheckUpdates(e);
	}
}
