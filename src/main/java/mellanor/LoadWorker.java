package mellanor;

import javax.swing.SwingWorker;

class LoadWorker extends SwingWorker {

    final MellaNor toolkit;

    LoadWorker(final MellaNor toolkit) {
        super();

        this.toolkit = toolkit;
    }

    /**
     * Loading must finish before sorting, and both run off the event thread.
     */
    public Void loadEvents() {
        CalendarManager.loadEvents();
        CalendarSorter.sortCalendars();
        return null;
    }

    @Override
    public void done() {
        toolkit.setEnabled(true);
        toolkit.connectButton.setEnabled(false);
        toolkit.disconnectButton.setEnabled(true);
        toolkit.onFetchDone();
    }

    @Override
    public Object doInBackground() {
        return loadEvents();
    }
}
