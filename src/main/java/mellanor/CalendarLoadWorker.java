/*
 * Loads calendars in the background, then closes the toolkit's dialog, refreshes the status
 * display and lists each calendar's name. The done step reads the list CalendarManager holds after
 * loadCalendars has run.
 */
package mellanor;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.SwingWorker;

class CalendarLoadWorker extends SwingWorker {

    final MellaNor toolkit;

    CalendarLoadWorker(final MellaNor toolkit) {
        super();

        this.toolkit = toolkit;
    }

    public Void loadCalendars() {
        CalendarManager.loadCalendars();
        return null;
    }

    @Override
    public void done() {
        toolkit.dialog.dispose();
        toolkit.updateStatusDisplay();
        final DefaultListModel    selectionModel = new DefaultListModel();
        final ArrayList<ReleaseInfo> displayList = CalendarManager.getCalendars();

        for (final ReleaseInfo displayCalendar : displayList) {
            selectionModel.addElement(displayCalendar.getName());
        }

        toolkit.calendarList.setModel(selectionModel);

        // Selects the first calendar only when at least one was loaded; an empty list is left with
        // no selection.
        if (selectionModel.getSize() > 0) {
            toolkit.calendarList.setSelectedIndex(0);
        }
    }

    @Override
    public Object doInBackground() {
        return loadCalendars();
    }
}
