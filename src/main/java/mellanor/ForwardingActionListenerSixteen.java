/*
 * Routes each action event, unchanged, to the onVisibilityChanged handler of the MainWindow given
 * at construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerSixteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerSixteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onVisibilityChanged(e);
	}
}
