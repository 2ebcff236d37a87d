/*
 * Sends each action event it receives, unchanged, to the toolkit's onDisconnectClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdActionListener implements ActionListener {

    final MellaNor toolkit;

    ThirdActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onDisconnectClicked(e);
    }
}
