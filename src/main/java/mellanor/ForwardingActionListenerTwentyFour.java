/*
 * Routes each action event, unchanged, to the onKeepSelected handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwentyFour implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwentyFour(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onKeepSelected(e);
	}
}
