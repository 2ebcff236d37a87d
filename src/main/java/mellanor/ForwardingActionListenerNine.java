/*
 * Routes each action event, unchanged, to the onCaseChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerNine implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerNine(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onCaseChanged(e);
	}
}
