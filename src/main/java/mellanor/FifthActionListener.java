/*
 * Sends each action event it receives, unchanged, to the toolkit's onWebsiteClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FifthActionListener implements ActionListener {

    final MellaNor toolkit;

    FifthActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onWebsiteClicked(e);
    }
}
