/*
 * Routes each action event, unchanged, to the onRepeatChanged handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerThirteen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerThirteen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onRepeatChanged(e);
	}
}
