/*
 * Sends each action event it receives, unchanged, to the toolkit's onConnectClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstActionListener implements ActionListener {

    final MellaNor toolkit;

    FirstActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onConnectClicked(e);
    }
}
