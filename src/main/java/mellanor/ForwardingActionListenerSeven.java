/*
 * Lets the MainWindow's end-date handler be registered as a Swing ActionListener. The window it
 * reports to is fixed at construction and is never replaced.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerSeven implements ActionListener {
	final MainWindow owner;

	 /**
	  * Hands every action event to owner.onEndDateChanged unchanged.
	  */
	 ForwardingActionListenerSeven(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onEndDateChanged(e);
	}
}
