/*
 * Routes each action event, unchanged, to the onCancelAction handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwo implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwo(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onCancelAction(e);
	}
}
