/*
 * Action listener that forwards each event unchanged to onReset of the PreferencesDialog it was
 * constructed with.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */ class ThirdActionRelay implements ActionListener {

    final PreferencesDialog dialog;


    ThirdActionRelay(PreferencesDialog dialog) {
        this.dialog = dialog;
    }


    @Override public void actionPerformed(ActionEvent e) {
        dialog.onReset(e);
    }
}
