/*
 * Action listener that forwards each event unchanged to onSave of the PreferencesDialog it was
 * constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class FirstActionRelay implements ActionListener {

    final PreferencesDialog dialog;


    FirstActionRelay(PreferencesDialog dialog) {
        this.dialog = dialog;
    }


    @Override public void actionPerformed(ActionEvent e) {
        dialog.onSave(e);
    }
}
