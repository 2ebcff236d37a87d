/*
 * Routes each action event, unchanged, to the onDeleteVisible handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwentyOne implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwentyOne(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onDeleteVisible(e);
	}
}
