package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class CopyActionListener implements ActionListener {

    final CopyMoveDialog dialog;


    CopyActionListener(CopyMoveDialog dialog) {
        this.dialog = dialog;
    }


    /**
     * Routes the click to the dialog's onCopy handler.
     */
    @Override public void actionPerformed(ActionEvent e) {
        dialog.onCopy(e);
    }
}
