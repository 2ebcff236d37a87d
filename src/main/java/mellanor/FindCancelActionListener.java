/*
 * Action listener for the Cancel button of FindReplaceDialog; it calls cancel, which hides the
 * dialog without changing its fields.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class FindCancelActionListener implements ActionListener {

    final FindReplaceDialog dialog;


    FindCancelActionListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }


    @Override public void actionPerformed(ActionEvent e) {
        dialog.cancel(e);
    }
}
