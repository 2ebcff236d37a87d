/*
 * Sends each action event it receives, unchanged, to the toolkit's onOptionsClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FourthActionListener implements ActionListener {

    final MellaNor toolkit;

    FourthActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onOptionsClicked(e);
    }
}
