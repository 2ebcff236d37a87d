/*
 * Swing action bound to the Escape key that closes the given UpdateCheckDialog with result 0.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/* package */class CancelKeyAction extends AbstractAction {

	final UpdateCheckDialog dialog;

	/* package */CancelKeyAction(UpdateCheckDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.closeWithResult(0);
	}
}
