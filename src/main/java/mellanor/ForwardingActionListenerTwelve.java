/*
 * Routes each action event, unchanged, to the onTogglePreview handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerTwelve implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerTwelve(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onTogglePreview(e);
	}
}
