package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Replace... button's listener; it opens the replace window through onReplace.
 */
class ActionForwarder implements ActionListener {
	final MainWindow owner;
	 ActionForwarder(MainWindow owner) {
		this.owner = owner;
	  }
	@Override
	public void actionPerformed(ActionEvent e) {
	  owner.onReplace(e);
	}
}
