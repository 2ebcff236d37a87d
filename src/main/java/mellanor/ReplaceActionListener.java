/*
 * Action listener for the Replace button; it calls applyAndHide, which copies the widget values
 * into the dialog's fields and hides it.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class ReplaceActionListener implements ActionListener {

    final FindReplaceDialog dialog;


    ReplaceActionListener(FindReplaceDialog dialog) {
        this.dialog = dialog;
    }


    @Override public void actionPerformed(ActionEvent e) {
        dialog.applyAndHide(e);
    }
}
