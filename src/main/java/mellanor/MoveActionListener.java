package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class MoveActionListener implements ActionListener {

    final CopyMoveDialog dialog;


    MoveActionListener(CopyMoveDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * Routes the click to the dialog's onMove handler.
     */
    @Override public void actionPerformed(ActionEvent e) {
        dialog.onMove(e);
    }
}
