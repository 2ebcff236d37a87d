package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class CopyMoveCancelActionListener implements ActionListener {

    final CopyMoveDialog dialog;


    CopyMoveCancelActionListener(CopyMoveDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * Routes the click to the dialog's onCancel handler.
     */
    @Override public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
