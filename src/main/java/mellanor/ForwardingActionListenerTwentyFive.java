/*
 * Routes each action event, unchanged, to the onDetectDuplicates handler of the MainWindow given
 * at construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwentyFive implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwentyFive(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onDetectDuplicates(e);
	}
}
