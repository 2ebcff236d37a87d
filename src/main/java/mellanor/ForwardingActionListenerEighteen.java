/*
 * Routes each action event, unchanged, to the onOptions handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerEighteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerEighteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onOptions(e);
	}
}
