/*
 * Action listener that forwards each event unchanged to onCancel of the PreferencesDialog it was
 * constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class SecondActionRelay implements ActionListener {

    final PreferencesDialog dialog;


    SecondActionRelay(PreferencesDialog dialog) {
        this.dialog = dialog;
    }


    @Override public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
