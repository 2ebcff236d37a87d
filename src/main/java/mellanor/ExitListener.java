package mellanor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

/**
 * flushes the preferences and exits the program when the main window closes
 */
class ExitListener extends WindowAdapter {

    final AppLauncher launcher;

    ExitListener(final AppLauncher launcher) {
        super();

        this.launcher = launcher;
    }

    /**
     * Clears the support folder if set to. A failed flush is logged, and the program still exits
     * with status 0.
     */
    @Override
    public void windowClosing(final WindowEvent e) {
        if (MellaNor.preferences.getBoolean("disconnectOnQuit", false)) {
            CalendarManager.clearSupportDir();
        }

        // changed preferences may need flushing to file
        try {
            MellaNor.preferences.flush();
        } catch (BackingStoreException ex) {
            Logger.getLogger(MellaNor.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

        System.exit(0);
    }
}
