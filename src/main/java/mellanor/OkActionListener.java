/*
 * Forwards the OK button's action to the dialog's onOkPressed, which closes it with result 1.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */class OkActionListener implements ActionListener {

	final UpdateCheckDialog dialog;

	/* package */OkActionListener(UpdateCheckDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		dialog.onOkPressed(e);
	}
}
