/*
 * Routes each action event, unchanged, to the confirmAndSync handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerEleven implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerEleven(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.confirmAndSync(e);
	}
}
