/*
 * Lets the MainWindow's start-date handler be registered as a Swing ActionListener. The window it
 * reports to is fixed at construction and is never replaced.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerSix implements ActionListener {
	final MainWindow owner;

	 /**
	  * Hands every action event to owner.onStartDateChanged unchanged.
	  */
	 ForwardingActionListenerSix(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onStartDateChanged(e);
	}
}
