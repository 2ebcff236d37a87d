/*
 * Routes each action event, unchanged, to the onSaveSpreadsheet handler of the MainWindow given at
 * construction.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ForwardingActionListenerSeventeen implements ActionListener {
	final MainWindow owner;

	 ForwardingActionListenerSeventeen(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onSaveSpreadsheet(e);
	}
}
