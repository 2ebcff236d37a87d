/*
 * Window listener that hands each window-closing event to the dialog's onWindowClosing, which
 * closes it with result 0.
 */
package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* package */class DialogWindowCloseListener extends WindowAdapter {

	final UpdateCheckDialog dialog;

	/* package */DialogWindowCloseListener(UpdateCheckDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		dialog.onWindowClosing(e);
	}
}
