/*
 * Sends each action event it receives, unchanged, to the toolkit's onUpdatesClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SixthActionListener implements ActionListener {

    final MellaNor toolkit;

    SixthActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onUpdatesClicked(e);
    }
}
