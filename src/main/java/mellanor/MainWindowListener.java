package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

/**
 * Listens on the events window, not the main window.
 */
class MainWindowListener extends WindowAdapter {

    final MellaNor toolkit;

    MainWindowListener(final MellaNor toolkit) {
        super();

        this.toolkit = toolkit;
    }

    /**
     * closes the event window; if configured to quit and not connected,
     * flushes the preferences and exits, otherwise shows the main window
     *
     * @param e window event
     */
    @Override
    public void windowClosing(final WindowEvent e) {
        // The events window is closed before deciding whether to quit.
        toolkit.eventWindow.close();

        if (MellaNor.preferences.getBoolean("closeEventsQuits", false)) {
            // Quits only when closing events is set to quit and there is no connection; otherwise
            // control goes back to the main window.
            if (! MellaNor.connected) {
                if (MellaNor.preferences.getBoolean("disconnectOnQuit", false)) {
                    // The support folder is cleared before the flush, so preferences are still
                    // written afterwards.
                    CalendarManager.clearSupportDir();
                }

                // changed preferences may need flushing to file
                try {
                    MellaNor.preferences.flush();
                } catch (BackingStoreException ex) {
                    Logger.getLogger(MellaNor.class.getName()).
                            log(Level.SEVERE, null, ex);
                }

                // Exit status 0 even when the flush failed and was logged.
                System.exit(0);
            }
        }

        toolkit.setVisible(true);
    }

    /**
     * re-enables connecting when the window closes while offline
     *
     * @param e window event
     */
    @Override
    public void windowClosed(final WindowEvent e) {
        // Offline, connecting is re-enabled and disconnecting disabled.
        if (!toolkit.isInternetAvailable()) {
            toolkit.connectButton.setEnabled(true);
            toolkit.disconnectButton.setEnabled(false);
        }
    }
}
