/*
 * Relays the Cancel button's action event to the dialog's onCancelPressed, which closes it with
 * result 0.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */class DialogCancelListener implements ActionListener {

	final UpdateCheckDialog dialog;

	/* package */DialogCancelListener(UpdateCheckDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.onCancelPressed(e);
	}
}
