/*
 * Sends each action event it receives, unchanged, to the toolkit's onFetchClicked handler.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {

    final MellaNor toolkit;

    SecondActionListener(final MellaNor toolkit) {
        this.toolkit = toolkit;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        toolkit.onFetchClicked(e);
    }
}
