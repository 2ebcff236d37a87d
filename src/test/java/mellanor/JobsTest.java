/*
 * Drives the whole program through its Swing windows in a fixed order, checking each job a user
 * can do against a local HTTP server started by StubFixture. The tests share state through the
 * static fields app and events and through the program's static state (preferences,
 * CalendarManager, the support directory). So each test builds on what earlier ones left: the
 * sign-in from Order 2, the events window from Order 3, and the edits and marks from Orders 6 to
 * 11, which Order 14 sends. Helpers read and change components on the event dispatch thread
 * through StubFixture.edt. They find rows by event title in the filtered list, not by fixed index,
 * because sorting and filtering reorder rows.
 */
package mellanor;

import static mellanor.StubFixture.await;
import static mellanor.StubFixture.click;
import static mellanor.StubFixture.edt;
import static mellanor.StubFixture.find;
import static mellanor.StubFixture.requests;
import static mellanor.StubFixture.signIns;
import static mellanor.StubFixture.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.MenuSelectionManager;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs, one test each, in the order a user meets them, through the windows as the program
 * joins them and against the stand-in.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class JobsTest {

    /**
     * The main window, set by the Order 1 test and null until then. Every later test uses it.
     */
    static MellaNor app;
    /**
     * The events window, set by the Order 3 test when the first successful fetch opens it.
     */
    static MainWindow events;

    @BeforeAll
    static void startStub() throws Exception {
        // Starts the server once, then clears stored preferences and the support directory, so
        // settings or a sign-in left by an earlier run do not change the results.
        StubFixture.start();
        MellaNor.preferences.clear();
        CalendarManager.clearSupportDir();
    }

    /**
     * Returns the index of the first event in filteredEvents, the list the table shows, whose
     * summary equals the title. With two events of the same title, such as the two "Lunch" copies,
     * the one earlier in the current sort order is found.
     */
    static int row(String title) {
        for (int i = 0; i < events.filteredEvents.size(); i++) {
            if (title.equals(events.filteredEvents.get(i).getEvent().getSummary())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static EventWrapper event(String title) {
        return events.filteredEvents.get(row(title));
    }

    /**
     * Replaces the table selection with the rows of the given titles. The rows are looked up
     * inside the same EDT call, so they match the table's order at that moment.
     */
    static void highlight(String... titles) throws Exception {
        edt(() -> {
            events.eventTable.clearSelection();
            for (String t : titles) {
                events.eventTable.addRowSelectionInterval(row(t), row(t));
            }
        });
    }

    /**
     * The combo is identified by its last item, which is the label StubFixture.find uses for
     * combos. Selection happens on the EDT, and the combo's listeners run within that call.
     */
    static void choose(java.awt.Container root, String lastItem, Object item) throws Exception {
        JComboBox combo = find(root, JComboBox.class, lastItem);
        edt(() -> combo.setSelectedItem(item));
    }

    /** The text field on the label's row of a form. */
    static JTextField beside(java.awt.Container form, String label) {
        // A text field counts as on the label's row when its y differs from the label's by less
        // than the label's height. The first such field among the label's siblings is returned.
        JLabel l = find(form, JLabel.class, label);
        for (java.awt.Component c : l.getParent().getComponents()) {
            if (c instanceof JTextField && Math.abs(c.getY() - l.getY()) < l.getHeight()) {
                return (JTextField) c;
            }
        }
        throw new AssertionError(label);
    }

    static int rows() throws Exception {
        // A one-element array lets the lambda running on the EDT hand the count back to the test
        // thread.
        int[] n = new int[1];
        edt(() -> n[0] = events.eventTable.getRowCount());
        return n[0];
    }

    @Test
    @Order(1)
    void startOpensTheMainWindow() throws Exception {
        // main starts the program, and window waits until a MellaNor window is showing. Before any
        // sign-in only Connect is enabled.
        MellaNor.main(new String[0]);
        app = window(MellaNor.class);
        assertTrue(app.connectButton.isEnabled());
        assertFalse(app.fetchButton.isEnabled());
        assertFalse(app.disconnectButton.isEnabled());
    }

    @Test
    @Order(2)
    void connectSignsInAndListsTheCalendars() throws Exception {
        // signIns grows each time the program prints an authorization address, so comparing counts
        // shows exactly one new sign-in happened.
        int before = signIns.size();
        click(app, "Connect");
        click(window(AuthDialog.class), "Authorize");
        // The test data has five calendars, so five list entries show the list has loaded, with
        // "Home" first.
        await(() -> app.calendarList.getModel().getSize() == 5);
        assertEquals("Home", app.calendarList.getModel().getElementAt(0));
        assertEquals(before + 1, signIns.size());
        assertTrue(MellaNor.connected);
        assertFalse(app.connectButton.isEnabled());
        assertTrue(app.fetchButton.isEnabled());
    }

    @Test
    @Order(3)
    void fetchOpensTheEventsWindowInDateOrderWithoutCancelledEvents() throws Exception {
        // An event without a status fails the load; the main window stays and no events show.
        edt(() -> app.calendarList.setSelectedIndex(3));
        // Index 3 is the fourth calendar, Plans, whose only event has no status or created field.
        // Waiting for the main window to be enabled again marks the end of the attempt.
        click(app, "Fetch");
        await(app::isEnabled);
        assertTrue(app.isVisible());
        assertFalse(app.eventWindow.isVisible());

        // Home and Work hold six events plus the cancelled "Gone", so six rows are expected. The
        // first row is Gym at 18:00 on 2 March, and the last is Birthday's all-day date
        // 2026-04-12.
        edt(() -> app.calendarList.setSelectedIndices(new int[] {0, 1}));
        click(app, "Fetch");
        events = window(MainWindow.class);
        await(() -> events.eventTable.getRowCount() == 6);
        assertFalse(app.isVisible());
        assertEquals("2026-03-02 18:00", events.eventTable.getValueAt(0, 0));
        assertEquals("2026-04-12", events.eventTable.getValueAt(5, 0));
    }

    @Test
    @Order(4)
    void headerSortsAndItsMenuShowsHiddenColumns() throws Exception {
        // Five columns are visible at first. Some model columns stay hidden until the header menu
        // shows them.
        JTableHeader header = events.eventTable.getTableHeader();
        assertEquals(5, events.eventTable.getColumnCount());
        edt(() -> {
            // A left click in view column 1 sorts by title, which puts Birthday first. The
            // right-button press at (5, 5) sets the popup-trigger flag to open the header's menu.
            Rectangle title = header.getHeaderRect(1);
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
                    title.x + 5, title.y + 5, 1, false, MouseEvent.BUTTON1));
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true,
                    MouseEvent.BUTTON3));
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false,
                    MouseEvent.BUTTON3));
        });
        assertEquals("Birthday", events.filteredEvents.get(0).getEvent().getSummary());
        edt(() -> {
            // The open popup is the first element of the menu selection path. Ticking "Busy" adds
            // that column, giving six columns with Busy at view index 4.
            JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            find(menu, JCheckBoxMenuItem.class, "Busy").doClick();
            menu.setVisible(false);
        });
        assertEquals(6, events.eventTable.getColumnCount());
        assertEquals("Busy", events.eventTable.getColumnName(4));
    }

    @Test
    @Order(5)
    void filtersNarrowTheTableAndShowAllAboveRestoresIt() throws Exception {
        // The list is found by its tooltip. Index 1 is Work, whose only event is Review, so one
        // row remains until "Show All Above" clears the filters.
        JList calendars = find(events, JList.class, "This is the list of the calendars you have downloaded");
        edt(() -> calendars.setSelectedIndex(1));
        assertEquals(1, rows());
        click(events, "Show All Above");
        assertEquals(6, rows());

        JTextField text = find(events, JTextField.class, "text to filter");
        // The text-mode combo, found by its last item "Location", is switched to Title. The filter
        // is expected to react to key release, so a KEY_RELEASED event follows setText. "lunch"
        // matches both Lunch copies without case sensitivity, giving 2, and none with it, giving
        // 0.
        choose(events, "Location", "Title");
        edt(() -> {
            text.setText("lunch");
            text.dispatchEvent(new KeyEvent(text, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_H, 'h'));
        });
        assertEquals(2, rows());
        choose(events, "Case Sensitive", "Case Sensitive");
        assertEquals(0, rows());
        choose(events, "Location", "No Text Filter");

        // Each pair gives a combo's last item and the row count expected with its second entry
        // chosen. The combo is set back to index 0 afterwards, so the next combo starts from the
        // full table.
        String[][] combos = {{"Repeats Only", "5"}, {"Timed Only", "1"}, {"Busy Only", "1"}, {"Default Only", "1"}};
        for (String[] c : combos) {
            JComboBox combo = find(events, JComboBox.class, c[0]);
            edt(() -> combo.setSelectedIndex(1));
            assertEquals(Integer.parseInt(c[1]), rows(), c[0]);
            edt(() -> combo.setSelectedIndex(0));
        }

        // Picking an end date while the start date is empty leaves the start empty.
        edt(() -> {
            // commitSelection makes the date count as picked in the month view, as a user click
            // would.
            events.endDatePicker.getMonthView().setSelectionDate(new GregorianCalendar(2026, 2, 5).getTime());
            events.endDatePicker.getMonthView().commitSelection();
        });
        assertNull(events.startDatePicker.getDate());
        edt(() -> {
            events.startDatePicker.setDate(new GregorianCalendar(2026, 2, 1).getTime());
            events.endDatePicker.setDate(new GregorianCalendar(2026, 2, 5).getTime());
        });
        // Filtering by start date from 1 to 5 March keeps Gym (2 March) and both Lunch copies (5
        // March), so 3 rows remain.
        choose(events, "Created Date", "Start Date");
        assertEquals(3, rows());
        choose(events, "Created Date", "No Date Filter");
        assertEquals(6, rows());
    }

    @Test
    @Order(6)
    void editedCellsChangeTheEvent() throws Exception {
        // setValueAt on the model takes model column indexes, which include columns hidden from
        // view. Dentist is renamed "Doctor", so the row is then found by its new title. Column 5
        // set to false turns transparency to "transparent", column 7 sets guestsCanModify, and
        // column 8 on Review selects it.
        edt(() -> {
            int r = row("Dentist");
            events.eventTable.getModel().setValueAt("Doctor", r, 2);
            events.eventTable.getModel().setValueAt("Annual", r, 3);
            events.eventTable.getModel().setValueAt("Clinic", r, 4);
            events.eventTable.getModel().setValueAt(false, r, 5);
            events.eventTable.getModel().setValueAt(true, r, 7);
            events.eventTable.getModel().setValueAt(true, row("Review"), 8);
        });
        EventWrapper doctor = event("Doctor");
        assertEquals("Annual", doctor.getEvent().getDescription());
        assertEquals("Clinic", doctor.getEvent().getLocation());
        assertEquals("transparent", doctor.getEvent().getTransparency());
        assertTrue(doctor.getEvent().getGuestsCanModify());
        assertTrue(event("Review").isSelected());
        // Only Doctor counts as an edit. Review's tick is a selection, not a field change.
        assertEquals(1, events.countToEdit());
    }

    @Test
    @Order(7)
    void markButtonsMarkAndKeepVisibleAndHighlightedEvents() throws Exception {
        // Keep Visible clears Review's mark from the previous test, leaving nothing selected.
        click(events, "Keep Visible");
        assertEquals(0, CalendarManager.countSelectedEvents());
        highlight("Gym", "Birthday");
        // "Delete Selected" marks the highlighted rows, here two. "Delete Visible" marks all six
        // rows.
        click(events, "Delete Selected");
        assertTrue(event("Gym").isSelected() && event("Birthday").isSelected());
        assertEquals(2, CalendarManager.countSelectedEvents());
        click(events, "Keep Selected");
        assertEquals(0, CalendarManager.countSelectedEvents());
        click(events, "Delete Visible");
        assertEquals(6, CalendarManager.countSelectedEvents());
        click(events, "Keep Visible");
        assertEquals(0, CalendarManager.countSelectedEvents());
    }

    @Test
    @Order(8)
    void detectDuplicatesMarksTheLaterCopy() throws Exception {
        // The two Lunch events carry identical fields. Exactly one is marked, and the one row()
        // finds first is expected to stay unmarked.
        click(events, "Detect Duplicates");
        assertEquals(1, CalendarManager.countSelectedEvents());
        assertFalse(event("Lunch").isSelected());
    }

    @Test
    @Order(9)
    void modifyHighlightedAppliesTheChosenActionAndCancels() throws Exception {
        // The action combo is found by its last item, "Cancel Moves". Making Doctor public and
        // then choosing Original Privacy brings back the "private" it had in the data.
        highlight("Doctor");
        choose(events, "Cancel Moves", "Privacy to Public");
        click(events, "Apply");
        assertEquals("public", event("Doctor").getEvent().getVisibility());
        highlight("Doctor");
        choose(events, "Cancel Moves", "Original Privacy");
        click(events, "Apply");
        assertEquals("private", event("Doctor").getEvent().getVisibility());

        // Opening the popup is expected to put "Cancel" first, and choosing it brings "Modify
        // Highlighted" back to the first slot.
        JComboBox actions = find(events, JComboBox.class, "Cancel Moves");
        edt(actions::showPopup);
        assertEquals("Cancel", actions.getItemAt(0));
        edt(() -> {
            actions.hidePopup();
            actions.setSelectedItem("Cancel");
        });
        assertEquals("Modify Highlighted", actions.getItemAt(0));
    }

    @Test
    @Order(10)
    void replaceChangesVisibleEventsNotMarkedForDeletion() throws Exception {
        // Replaces "Lunch" with "Brunch" across visible events. The row still titled "Lunch"
        // afterwards is the copy marked for deletion in Order 8, which the replace leaves
        // unchanged.
        click(events, "Replace...");
        FindReplaceDialog dialog = window(FindReplaceDialog.class);
        edt(() -> {
            beside(dialog, "Search For:").setText("Lunch");
            beside(dialog, "Replace With").setText("Brunch");
        });
        choose(dialog, "All Highlighted", "All Visible");
        click(dialog, "Replace");
        await(() -> !dialog.isVisible());
        assertEquals("Brunch", events.filteredEvents.get(row("Brunch")).getEvent().getSummary());
        assertTrue(event("Lunch").isSelected());
    }

    @Test
    @Order(11)
    void copyMoveFlagsHighlightedEventsForTheChosenCalendar() throws Exception {
        // Each step highlights one event, picks Empty as the target (the combo is found by its
        // last item, "Big"), limits the action to highlighted events, then copies or moves. The
        // event's note shows the target calendar's id.
        String[][] steps = {{"Birthday", "Copy"}, {"Gym", "Move"}};
        for (String[] step : steps) {
            highlight(step[0]);
            click(events, "Copy/Move...");
            CopyMoveDialog dialog = window(CopyMoveDialog.class);
            choose(dialog, "Big", "Empty");
            edt(() -> find(dialog, JCheckBox.class, "Highlighted events only (otherwise all visible events)").setSelected(true));
            click(dialog, step[1]);
            await(() -> !dialog.isVisible());
            assertEquals("empty@test", event(step[0]).getNote());
        }
        // The copy is expected to show as marked and the move as checked, so two copy or move
        // actions are pending.
        assertTrue(event("Birthday").isMarked());
        assertTrue(event("Gym").isChecked());
        assertEquals(2, events.countToCopyMove());
    }

    @Test
    @Order(12)
    void dialogsClosedWithoutAChoiceChangeNothing() throws Exception {
        // Each dialog is cancelled. The empty EDT call lets the queued clicks run before the
        // checks.
        click(events, "Replace...");
        click(window(FindReplaceDialog.class), "Cancel");
        click(events, "Copy/Move...");
        click(window(CopyMoveDialog.class), "Cancel");
        click(events, "Sync to Google");
        click(window(BackupWarningDialog.class), "Cancel");
        click(events, "Back To Calendars");
        click(window(BackWarningDialog.class), "Cancel");
        edt(() -> { });
        assertTrue(events.isVisible());
        // Counts match those left by Orders 6 to 11: two edits (Doctor and Brunch), two copy or
        // move actions, and one event marked for deletion. The server log holds no PUT or DELETE
        // request yet.
        assertEquals(2, events.countToEdit());
        assertEquals(2, events.countToCopyMove());
        assertEquals(1, CalendarManager.countSelectedEvents());
        assertFalse(requests.stream().anyMatch(r -> r.startsWith("PUT") || r.startsWith("DELETE")));
    }

    @Test
    @Order(13)
    void previewShowsOnlyPendingChanges() throws Exception {
        // Five of the six rows have pending changes: Doctor, Brunch, the marked Lunch, Birthday
        // and Gym. Review has none since its mark was cleared in Order 7.
        click(events, "Preview Changes");
        assertEquals(5, rows());
        click(events, "Unpreview");
        assertEquals(6, rows());
    }

    @Test
    @Order(14)
    void syncSendsDeletesEditsCopiesAndMovesToTheServer() throws Exception {
        // The wait ends once the table is enabled again and no edits or copy or move actions
        // remain pending.
        click(events, "Sync to Google");
        click(window(BackupWarningDialog.class), "OK");
        await(() -> events.eventTable.isEnabled() && events.countToEdit() == 0 && events.countToCopyMove() == 0);
        assertEquals(0, CalendarManager.countSelectedEvents());
        assertEquals(2, CalendarManager.countFrozenEvents());
        // Each entry in requests is one served request, logged as "METHOD path -> status". h5, the
        // Lunch copy marked in Order 8, is deleted. Doctor (h1) and Brunch (h4) are updated.
        // Birthday is copied by POST to empty@test, and Gym (h2) goes through the move endpoint.
        String log = String.join("\n", requests);
        assertTrue(log.contains("DELETE /calendar/v3/calendars/home@test/events/h5 -> 204"), log);
        assertTrue(log.contains("PUT /calendar/v3/calendars/home@test/events/h1 -> 200"));
        assertTrue(log.contains("PUT /calendar/v3/calendars/home@test/events/h4 -> 200"));
        assertTrue(log.contains("POST /calendar/v3/calendars/empty@test/events -> 200"));
        assertTrue(log.contains("POST /calendar/v3/calendars/home@test/events/h2/move?destination=empty@test -> 200"));
    }

    @Test
    @Order(15)
    void spreadsheetHoldsTheVisibleColumns() throws Exception {
        // The directory is passed with a trailing slash and joined to the file name. The header
        // line lists the visible columns separated by tabs, with a trailing tab, and the six rows
        // give 7 lines.
        File dir = Files.createTempDirectory("sheet").toFile();
        events.writeSpreadsheet("events.txt", dir.getPath() + "/", events.eventTable.getModel(),
                ColumnVisibilityController.hiddenModelIndexes);
        List<String> lines = Files.readAllLines(new File(dir, "events.txt").toPath());
        assertEquals("Start\tTitle\tDescription\tLocation\tBusy\tDelete\t", lines.get(0));
        assertEquals(7, lines.size());
    }

    @Test
    @Order(16)
    void optionsSaveResetAndCancel() throws Exception {
        // Unticking Location in the events window's Options dialog and saving stores
        // dupeMatchLocation as false.
        click(events, "Options...");
        PreferencesDialog dialog = window(PreferencesDialog.class);
        edt(() -> find(dialog, JCheckBox.class, "Location").setSelected(false));
        click(dialog, "Save");
        assertFalse(MellaNor.preferences.getBoolean("dupeMatchLocation", true));

        // The main window's dialog reads the saved value. Reset ticks the box only in the dialog,
        // and Cancel leaves the stored false. The key is removed so later runs start from the
        // default.
        click(app, "Options...");
        PreferencesDialog again = window(PreferencesDialog.class);
        JCheckBox location = find(again, JCheckBox.class, "Location");
        assertFalse(location.isSelected());
        click(again, "Reset");
        assertTrue(location.isSelected());
        click(again, "Cancel");
        await(() -> !again.isVisible());
        assertFalse(MellaNor.preferences.getBoolean("dupeMatchLocation", true));
        MellaNor.preferences.remove("dupeMatchLocation");
    }

    @Test
    @Order(17)
    void websiteAsksTheDesktopToBrowse() throws Exception {
        // The test runs only where browsing is unsupported. There Desktop's browse call throws
        // UnsupportedOperationException, which invokeAndWait wraps in InvocationTargetException.
        Assumptions.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        // This machine has no browser, so reaching the browse call is what can be seen.
        for (java.awt.Container window : new java.awt.Container[] {app, events}) {
            InvocationTargetException e = assertThrows(InvocationTargetException.class,
                    () -> edt(() -> find(window, javax.swing.AbstractButton.class,
                            window == app ? "Website..." : "MellaNor Website...").doClick()));
            assertInstanceOf(UnsupportedOperationException.class, e.getCause());
        }
    }

    @Test
    @Order(18)
    void checkForUpdatesShowsTheServersVersion() throws Exception {
        // Both windows open the same kind of dialog, whose text is expected to show the data's
        // latestVersion, "1.2".
        for (java.awt.Container window : new java.awt.Container[] {app, events}) {
            click(window, "Check For Updates");
            UpdateCheckDialog dialog = window(UpdateCheckDialog.class);
            assertTrue(find(dialog, JTextPane.class, null).getText().contains("1.2"));
            click(dialog, "Cancel");
            await(() -> !dialog.isVisible());
        }
    }

    @Test
    @Order(19)
    void backToCalendarsReturnsToTheMainWindowWhereTheSyncedChangesShow() throws Exception {
        // Confirming the warning returns to the main window. The hidden model column indexes are
        // then stored in the hiddenColumns preference as a list.
        click(events, "Back To Calendars");
        click(window(BackWarningDialog.class), "OK");
        await(() -> app.isVisible() && !events.isVisible());
        assertEquals("[1, 6, 7]", MellaNor.preferences.get("hiddenColumns", ""));

        // The refetch covers Home, Work and Empty. Home now holds Doctor, Birthday and Brunch,
        // Work holds Review, and Empty holds the Birthday copy and the moved Gym: six rows again.
        edt(() -> app.calendarList.setSelectedIndices(new int[] {0, 1, 2}));
        click(app, "Fetch");
        await(() -> events.isVisible() && events.eventTable.getRowCount() == 6);
        assertEquals("empty@test", event("Gym").getCalendarName());
        assertEquals("Doctor", event("Doctor").getEvent().getSummary());
        assertEquals(2, CalendarManager.getEvents().stream().filter(w -> "Birthday".equals(w.getEvent().getSummary())).count());
    }

    @Test
    @Order(20)
    void closingTheEventsWindowGoesBackToTheMainWindow() throws Exception {
        // Closing the events window is expected to dispose it, so it is no longer displayable, and
        // to show the main window.
        edt(() -> events.dispatchEvent(new WindowEvent(events, WindowEvent.WINDOW_CLOSING)));
        await(() -> app.isVisible() && !events.isDisplayable());
    }

    @Test
    @Order(21)
    void disconnectForgetsTheSignInSoConnectAsksAgain() throws Exception {
        // Disconnect is expected to delete the support directory and empty the list. A new Connect
        // then needs a fresh sign-in, shown by signIns growing by one.
        click(app, "Disconnect");
        assertFalse(CalendarManager.supportDir.exists());
        assertEquals(0, app.calendarList.getModel().getSize());
        assertTrue(app.connectButton.isEnabled());
        assertFalse(MellaNor.connected);
        int before = signIns.size();
        click(app, "Connect");
        click(window(AuthDialog.class), "Authorize");
        await(() -> app.calendarList.getModel().getSize() == 5);
        assertEquals(before + 1, signIns.size());
    }

    @Test
    @Order(22)
    void quittingClearsTheSignInWhenDisconnectOnQuitIsSet() throws Exception {
        // This security manager allows everything except exit, which throws a SecurityException
        // carrying the status. System.exit inside the close handler therefore surfaces as an
        // InvocationTargetException from invokeAndWait. The manager is removed in finally.
        MellaNor.preferences.putBoolean("disconnectOnQuit", true);
        assertTrue(CalendarManager.supportDir.exists());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            InvocationTargetException e = assertThrows(InvocationTargetException.class,
                    () -> edt(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING))));
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The directory is gone, so the close handler cleared the sign-in before calling exit.
        assertFalse(CalendarManager.supportDir.exists());
    }
}
