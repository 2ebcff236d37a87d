/*
 * Routes each action event, unchanged, to the onTextModeChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onTextModeChanged(e);
	}
}
