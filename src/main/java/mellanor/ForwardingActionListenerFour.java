/*
 * Routes each action event, unchanged, to the onSelectAllCalendars handler of the MainWindow given
 * at construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerFour implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerFour(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onSelectAllCalendars(e);
	}
}
