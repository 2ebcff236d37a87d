/*
 * Routes each action event, unchanged, to the onKeepVisible handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwentyThree implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwentyThree(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onKeepVisible(e);
	}
}
