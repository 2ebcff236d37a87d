/*
 * Routes each action event, unchanged, to the onApplyAction handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerOne implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerOne(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onApplyAction(e);
	}
}
