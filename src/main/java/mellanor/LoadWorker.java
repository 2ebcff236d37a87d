/*
 * Loads events and sorts calendars in the background, then re-enables the toolkit, turns off the
 * connect button and turns on the disconnect button. It hands over to onFetchDone only when the
 * background work finished without error.
 */
package mellanor;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

class LoadWorker extends SwingWorker {

    final MellaNor toolkit;

    LoadWorker(final MellaNor toolkit) {
        super();

        this.toolkit = toolkit;
    }

    public Void loadEvents() {
        CalendarManager.loadEvents();
        CalendarSorter.sortCalendars();
        return null;
    }

    @Override
    public void done() {
        // The buttons switch before the result is checked, so they change even when loading
        // failed.
        toolkit.setEnabled(true);
        toolkit.connectButton.setEnabled(false);
        toolkit.disconnectButton.setEnabled(true);
        // A load that failed leaves the calendars window in place rather than showing part of
        // the events.
        try {
            get();
        } catch (InterruptedException | ExecutionException ex) {
            Logger.getLogger(LoadWorker.class.getName()).log(Level.SEVERE, null, ex);
            return;
        }
        toolkit.onFetchDone();
    }

    @Override
    public Object doInBackground() {
        return loadEvents();
    }
}
