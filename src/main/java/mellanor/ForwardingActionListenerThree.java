/*
 * Routes each action event, unchanged, to the onCopyMove handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerThree implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerThree(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onCopyMove(e);
	}
}
