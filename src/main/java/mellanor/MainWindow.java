/*
 * Shows calendar events in a table where the user can filter them, mark them for deletion, change
 * their fields, stage copies or moves, export the table and start a sync. refreshEvents feeds
 * CalendarManager's displayed events into a SortedList, then a FilterList driven by an AND
 * CompositeMatcherEditor over matcherList, then a thread-proxied table model. applyFilters
 * rebuilds matcherList from every filter control each time one of them changes. The action
 * handlers map the table's selected rows back to filteredEvents by index, and updateCounts
 * recomputes the status labels from CalendarManager after each change. initComponents runs in the
 * constructor; refreshEvents must run after it and before any filter or action handler, because it
 * creates the lists and the table model those handlers use.
 */
package mellanor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.matchers.CompositeMatcherEditor;
import ca.odell.glazedlists.swing.AdvancedTableModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import calendar.filter.AllDayEventFilter;
import calendar.filter.CalendarFilter;
import calendar.filter.DateRangeFilter;
import calendar.filter.DefaultVisibilityFilter;
import calendar.filter.DescriptionFilter;
import calendar.filter.EventStatusFilter;
import calendar.filter.LocationFilter;
import calendar.filter.PrivateVisibilityFilter;
import calendar.filter.PublicVisibilityFilter;
import calendar.filter.RecurrenceFilter;
import calendar.filter.SummaryFilter;
import calendar.filter.TransparencyFilter;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler;

/**
 * Main editing window. Events flow from CalendarManager through sortedEvents (column sorting) into
 * filteredEvents (every matcher in matcherList must accept them) and then into the table model.
 * The methods below treat a table row number as an index into filteredEvents.
 */
public class MainWindow extends JFrame implements TableModelListener {

    /**
     * Sorted view of the displayed events. TableComparatorChooser reorders it when a header is
     * clicked, and the "All Events On All Calendars" replace scope walks it, so it includes events
     * the filters hide.
     */
    private SortedList<EventWrapper> sortedEvents;

    /**
     * Filtered view over sortedEvents and the list the table model shows. Sorting happens in
     * sortedEvents rather than in a JTable RowSorter, so table row i is filteredEvents.get(i).
     */
    FilterList<EventWrapper> filteredEvents;

    /**
     * Holds only the current contents of filterText. applyFilters empties and refills it before
     * building a text filter with it.
     */
    private final List filterTexts = new ArrayList();

    /**
     * Matchers combined by the composite editor in refreshEvents. Adding, removing or clearing
     * entries changes which events filteredEvents keeps.
     */
    private final EventList matcherList = new BasicEventList();

    /**
     * Created in refreshEvents. releaseEvents unregisters this window from it.
     */
    private AdvancedTableModel tableModel;

    /**
     * Flipped by togglePreview. While it is true, applyFilters puts previewMatcher at the head of
     * matcherList.
     */
    private boolean previewing = false;

    /**
     * One shared instance, so the object that applyFilters adds is the same one togglePreview
     * later removes from matcherList.
     */
    private static final EventStatusFilter previewMatcher = new EventStatusFilter();

    /**
     * Built once and shown again for every replace. onReplace reads the dialog's public fields
     * after setVisible returns.
     */
    private final FindReplaceDialog replaceDialog = new FindReplaceDialog(this, true);

    /**
     * Reused for every copy or move. onCopyMove reads action, highlightedOnly and destinationId
     * after setVisible returns.
     */
    private final CopyMoveDialog copyMoveDialog = new CopyMoveDialog(this, true);

    /**
     * Frame made visible again when onExit leaves this window.
     */
    private final JFrame parentFrame;

    /**
     * Created in refreshEvents on top of eventTable, then given the hidden and fixed columns.
     */
    private ColumnVisibilityController columnHider;

    /**
     * While true, applyFilters returns at once. togglePreview sets it around its bulk reset of the
     * controls, so one applyFilters call afterwards builds the matchers.
     */
    private boolean suppressFilterUpdate = false;

    /**
     * Set only by setPreferences and passed to the options dialog as an AppPreferences. It stays
     * null until setPreferences is called.
     */
    private Preferences prefs;

    /**
     * ModelChangeListener objects added through addListener, kept in a raw list.
     */
    final List listeners;

    /**
     * Creates new form MainWindow
     */
    public MainWindow(JFrame parent) {
        parentFrame = parent;
        listeners = new ArrayList();
        // Registered before initComponents creates the two JXDatePicker instances, so their month
        // views are built after the header handler is set.
        UIManager.put("CalendarHeaderHandler", SpinningCalendarHeaderHandler.class.getName());
        initComponents();
        // A demo build hides the update-check item in the Help menu.
        if (MellaNor.isDemoBuild()) {
            checkUpdatesItem.setVisible(false);
        }
    }

    /**
     * Rebuilds the sorted and filtered event lists, the event table and the
     * calendar list.
     */
    public void refreshEvents() {
        // Paired with MellaNor.setActive(true) in onExit and close, which run when this window is
        // left.
        MellaNor.setActive(false);
        // A null comparator leaves events in source order until a column header is clicked.
        sortedEvents = new SortedList(CalendarManager.refreshDisplayedEvents(), null);
        // Emptied so the new FilterList starts with no matchers of its own; applyFilters fills the
        // list again on the next control change.
        matcherList.clear();

        CompositeMatcherEditor editor = new CompositeMatcherEditor(matcherList);
        // AND mode: an event stays visible only if every matcher in matcherList accepts it.
        editor.setMode(CompositeMatcherEditor.AND);

        filteredEvents = new FilterList(sortedEvents, editor);

        // The thread-proxy variant delivers list changes to the table on the Swing event thread.
        tableModel = GlazedListsSwing.eventTableModelWithThreadProxyList(
                filteredEvents,
                new EventTableFormat()
        );
        eventTable.setModel(tableModel);

        // SINGLE_COLUMN sorts by one column at a time by reordering sortedEvents itself. This
        // keeps view row numbers equal to filteredEvents indices, which every row-based handler
        // below relies on.
        TableComparatorChooser.install(eventTable, sortedEvents, TableComparatorChooser.SINGLE_COLUMN);

        DefaultListModel model = new DefaultListModel();

        // Only selected calendars are listed, by name. applyFilters matches these entries back
        // against CalendarManager.getCalendars().
        int[] selected = CalendarManager.getSelectedCalendarIndices();
        for (int i : selected) {
            model.addElement(CalendarManager.getCalendars().get(i).getName());
        }
        calendarList.setModel(model);

        // All listed calendars start selected. When the list is empty, to is -1 and no selection
        // is set.
        int from = 0;
        int to = calendarList.getModel().getSize() - 1;
        if (to >= 0) {
            calendarList.setSelectionInterval(from, to);
        }
        // Selection changes in the calendar list are handed to a SelectionChangeHandler that holds
        // this window.
        calendarList.addListSelectionListener(new SelectionChangeHandler(this));

        // This total covers every event CalendarManager holds, not just the rows that pass the
        // filters.
        eventsCountLabel.setText("Events: " + String.valueOf(CalendarManager.getEvents().size()));
        updateCounts();

        // Every insert, delete or update in the model reaches tableChanged, which refreshes the
        // status labels. releaseEvents removes this registration.
        eventTable.getModel().addTableModelListener(this);
        startDatePicker.getMonthView().setZoomable(true);
        endDatePicker.getMonthView().setZoomable(true);

        // These listeners are added alongside the ones initComponents already attached to each
        // picker.
        startDatePicker.addActionListener(new StartDateClamp(this));
        endDatePicker.addActionListener(new EndDateClamp(this));

        columnHider = new ColumnVisibilityController(eventTable);
        // Read in the Arrays.toString format that saveHiddenColumns writes. With no stored value,
        // columns 1, 5, 6 and 7 start hidden.
        int[] hiddenColumns = parseIntArray(MellaNor.getPreferences().get("hiddenColumns", "[1, 5, 6, 7]"));
        columnHider.hideColumns(hiddenColumns);
        // Column index 2 is the only entry passed as fixed.
        columnHider.setFixedColumns(new int[]{2});
    }

    /**
     * Parses the Arrays.toString form. "[1, 5, 6, 7]" loses its brackets to give "1, 5, 6, 7",
     * which is split on ", " into {1, 5, 6, 7}. "[]" becomes the empty string and returns an empty
     * array; without that check, split would yield one empty part and parseInt would throw
     * NumberFormatException. Any other separator, such as "1,5", also throws.
     */
    private static int[] parseIntArray(String data) {
        String stripped = data.replace("[", "").replace("]", "");
        if (stripped.isEmpty()) {
            return new int[0];
        }
        String[] parts = stripped.split(", ");
        int[] result = new int[parts.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    /**
     * Runs for every change the table model reports, including those caused by filtering, so the
     * labels follow each edit and refilter.
     */
    @Override
    public void tableChanged(TableModelEvent tme) {
        updateCounts();
    }

    /**
     * Creates every widget, attaches a forwarding listener to each control, and lays the panels
     * out with GroupLayout. The calendar list gets a placeholder model here that refreshEvents
     * replaces.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        actionPanel = new JPanel();
        deleteVisibleButton = new JButton();
        keepSelectedButton = new JButton();
        keepVisibleButton = new JButton();
        deleteSelectedButton = new JButton();
        detectDuplicatesButton = new JButton();
        replaceButton = new JButton();
        applyButton = new JButton();
        actionCombo = new JComboBox();
        copyMoveButton = new JButton();
        calendarPanel = new JPanel();
        calendarScroll = new JScrollPane();
        calendarList = new JList();
        showAllAboveButton = new JButton();
        backToCalendarsButton = new JButton();
        datePanel = new JPanel();
        startDatePicker = new JXDatePicker();
        endDatePicker = new JXDatePicker();
        dateFilterCombo = new JComboBox();
        filterText = new JTextField();
        caseCombo = new JComboBox();
        textModeCombo = new JComboBox();
        statusPanel = new JPanel();
        deletedLabel = new JLabel();
        syncButton = new JButton();
        eventsCountLabel = new JLabel();
        toDeleteLabel = new JLabel();
        previewButton = new JButton();
        toEditLabel = new JLabel();
        copyMoveLabel = new JLabel();
        comboPanel = new JPanel();
        repeatCombo = new JComboBox();
        allDayFilterCombo = new JComboBox();
        busyFilterCombo = new JComboBox();
        visibilityCombo = new JComboBox();
        tableScroll = new JScrollPane();
        eventTable = new ColoredEventTable(this);
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        saveSpreadsheetItem = new JMenuItem();
        editMenu = new JMenu();
        optionsItem = new JMenuItem();
        helpMenu = new JMenu();
        websiteItem = new JMenuItem();
        checkUpdatesItem = new JMenuItem();

        // The window cannot shrink below 1024 by 400 pixels.
        setTitle("MellaNor");
        setMinimumSize(new Dimension(1024, 400));

        mainPanel.setPreferredSize(new Dimension(1020, 189));

        deleteVisibleButton.setText("Delete Visible");
        deleteVisibleButton.setToolTipText("delete all visible events");
        deleteVisibleButton.addActionListener(new ForwardingActionListenerTwentyOne(this));

        keepSelectedButton.setText("Keep Selected");
        keepSelectedButton.setToolTipText("keep highlighted events");
        keepSelectedButton.addActionListener(new ForwardingActionListenerTwentyFour(this));

        keepVisibleButton.setText("Keep Visible");
        keepVisibleButton.setToolTipText("keep all visible events");
        keepVisibleButton.addActionListener(new ForwardingActionListenerTwentyThree(this));

        deleteSelectedButton.setText("Delete Selected");
        deleteSelectedButton.setToolTipText("delete highlighted events");
        deleteSelectedButton.addActionListener(new ForwardingActionListenerTwentyTwo(this));

        detectDuplicatesButton.setText("Detect Duplicates");
        detectDuplicatesButton.setToolTipText("detect duplicates according to rules in the Options");
        detectDuplicatesButton.addActionListener(new ForwardingActionListenerTwentyFive(this));

        replaceButton.setText("Replace...");
        replaceButton.setToolTipText("open the replace window");
        replaceButton.addActionListener(new ActionForwarder(this));

        applyButton.setText("Apply");
        applyButton.setToolTipText("apply the selected action to highlighted events");
        applyButton.addActionListener(new ForwardingActionListenerOne(this));

        // The order of these fifteen labels must match the index switch in onApplyAction (0 =
        // "Modify Highlighted" ... 14 = "Cancel Moves"). Item 0 is swapped for "Cancel" by
        // onActionMenuOpening and restored by onApplyAction or onCancelAction.
        actionCombo.setModel(new DefaultComboBoxModel(new String[]{"Modify Highlighted", "Toggle Busy/Free", "Original Busy Free", "Privacy to Private", "Privacy to Public", "Privacy to Default", "Original Privacy", "Default Reminder", "Original Reminder", "Delete Reminders", "Original Texts", "Toggle GCM", "Original GCM", "Cancel Copies", "Cancel Moves"}));
        actionCombo.setToolTipText("select an action for highlighted events only");
        actionCombo.setName(""); // NOI18N
        // The combo gets both a popup-menu listener and an action listener.
        actionCombo.addPopupMenuListener(new PopupMenuHandler(this));
        actionCombo.addActionListener(new ForwardingActionListenerTwo(this));

        copyMoveButton.setText("Copy/Move...");
        copyMoveButton.setToolTipText("open the copy/move window");
        copyMoveButton.addActionListener(new ForwardingActionListenerThree(this));

        GroupLayout actionPanelLayout = new GroupLayout(actionPanel);
        actionPanel.setLayout(actionPanelLayout);
        actionPanelLayout.setHorizontalGroup(
                actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(detectDuplicatesButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(actionPanelLayout.createSequentialGroup()
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(deleteVisibleButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addComponent(deleteSelectedButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(keepVisibleButton, GroupLayout.DEFAULT_SIZE, 122, Short.MAX_VALUE)
                .addComponent(keepSelectedButton, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)))
                .addGroup(GroupLayout.Alignment.TRAILING, actionPanelLayout.createSequentialGroup()
                .addComponent(actionCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(applyButton, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                .addGroup(actionPanelLayout.createSequentialGroup()
                .addComponent(replaceButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(copyMoveButton, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0))
        );

        // Gives the Replace and Copy/Move buttons the same width.
        actionPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{replaceButton, copyMoveButton});

        actionPanelLayout.setVerticalGroup(
                actionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(actionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(deleteVisibleButton)
                .addComponent(keepVisibleButton))
                .addGap(4, 4, 4)
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(keepSelectedButton)
                .addComponent(deleteSelectedButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(actionCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(applyButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(actionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(replaceButton)
                .addComponent(copyMoveButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detectDuplicatesButton, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Placeholder model; refreshEvents replaces it with the names of the selected calendars.
        calendarList.setModel(
                new DemoListModel(this));
            calendarList.setToolTipText("This is the list of the calendars you have downloaded");
            calendarScroll.setViewportView(calendarList);

            showAllAboveButton.setText("Show All Above");
            showAllAboveButton.setToolTipText("select all calendars in the list above");
            showAllAboveButton.addActionListener(new ForwardingActionListenerFour(this));

            backToCalendarsButton.setText("Back To Calendars");
            backToCalendarsButton.addActionListener(new ForwardingActionListenerFive(this));

            GroupLayout calendarPanelLayout = new GroupLayout(calendarPanel);
            calendarPanel.setLayout(calendarPanelLayout);
            calendarPanelLayout.setHorizontalGroup(
                    calendarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, calendarPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(calendarPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(backToCalendarsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(calendarScroll)
                    .addComponent(showAllAboveButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE))
                    .addContainerGap())
            );
            calendarPanelLayout.setVerticalGroup(
                    calendarPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(calendarPanelLayout.createSequentialGroup()
                    .addComponent(backToCalendarsButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(calendarScroll, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(showAllAboveButton)
                    .addContainerGap())
            );

            startDatePicker.setToolTipText("choose a starting date");

            startDatePicker.addActionListener(new ForwardingActionListenerSix(this));
            endDatePicker.setToolTipText("choose an end date");

            endDatePicker.addActionListener(new ForwardingActionListenerSeven(this));
            // applyFilters reads this combo by index: 1 builds a "start" DateRangeFilter, 2 builds
            // a "created" one, and 0 adds none.
            dateFilterCombo.setModel(new DefaultComboBoxModel(new String[]{"No Date Filter", "Start Date", "Created Date"}));
            dateFilterCombo.setToolTipText("enable/disable date filtering");

            dateFilterCombo.addActionListener(new ForwardingActionListenerEight(this));
            filterText.setToolTipText("text to filter");

            // Filter text is handled on key events rather than on document changes.
            filterText.addKeyListener(new KeyReleaseHandler(this));
            // applyFilters compares these exact strings, so renaming a label here changes how the
            // case setting is read.
            caseCombo.setModel(new DefaultComboBoxModel(new String[]{"Case Insensitive", "Case Sensitive"}));
            caseCombo.addActionListener(new ForwardingActionListenerNine(this));
            // applyFilters also matches these labels as text. "No Text Filter" falls into its
            // default branch and adds no text matcher.
            textModeCombo.setModel(new DefaultComboBoxModel(new String[]{"No Text Filter", "Title", "Description", "Location"}));
            textModeCombo.setToolTipText("enable/disable text filtering");

            textModeCombo.addActionListener(new ForwardingActionListenerTen(this));

            GroupLayout datePanelLayout = new GroupLayout(datePanel);
            datePanel.setLayout(datePanelLayout);
            datePanelLayout.setHorizontalGroup(
                    datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, datePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(datePanelLayout.createSequentialGroup()
                    .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(filterText, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE))
                    .addGroup(datePanelLayout.createSequentialGroup()
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dateFilterCombo, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(caseCombo, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textModeCombo, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)))))
            );

            // Makes the date column's three controls the same width.
            datePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{dateFilterCombo, endDatePicker, startDatePicker});

            // Does the same for the text column's three controls.
            datePanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{textModeCombo, caseCombo, filterText});

            datePanelLayout.setVerticalGroup(
                    datePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(datePanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dateFilterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(textModeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(caseCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(datePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(filterText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            // A style value of 1 is Font.BOLD. The same bold 12-point font is used on each status
            // label.
            deletedLabel.setFont(new Font("Lucida Grande", 1, 12)); // NOI18N
            deletedLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            deletedLabel.setIcon(new ImageIcon(getClass().getResource("/resources/deleted.png"))); // NOI18N
            deletedLabel.setText("Deleted/Moved");
            deletedLabel.setHorizontalTextPosition(SwingConstants.LEFT);

            // The sync button alone uses 14 points, and the layout below gives it a fixed height
            // of 53.
            syncButton.setFont(new Font("Lucida Grande", 1, 14)); // NOI18N
            syncButton.setText("Sync to Google");
            syncButton.setToolTipText("Apply Changes to Google Calendar");
            syncButton.addActionListener(new ForwardingActionListenerEleven(this));

            eventsCountLabel.setFont(new Font("Lucida Grande", 1, 12)); // NOI18N
            eventsCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            eventsCountLabel.setIcon(new ImageIcon(getClass().getResource("/resources/allevents.png"))); // NOI18N
            eventsCountLabel.setText("Events");
            eventsCountLabel.setHorizontalTextPosition(SwingConstants.LEFT);

            toDeleteLabel.setFont(new Font("Lucida Grande", 1, 12)); // NOI18N
            toDeleteLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            toDeleteLabel.setIcon(new ImageIcon(getClass().getResource("/resources/todelete.png"))); // NOI18N
            toDeleteLabel.setText("To Delete");
            toDeleteLabel.setHorizontalTextPosition(SwingConstants.LEFT);

            previewButton.setText("Preview Changes");
            previewButton.setToolTipText("preview changes that will made to Google Calendar (may still be filtered!)");

            previewButton.addActionListener(new ForwardingActionListenerTwelve(this));
            toEditLabel.setFont(new Font("Lucida Grande", 1, 12)); // NOI18N
            toEditLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            toEditLabel.setIcon(new ImageIcon(getClass().getResource("/resources/toupdate.png"))); // NOI18N
            toEditLabel.setText("To Edit");
            toEditLabel.setHorizontalTextPosition(SwingConstants.LEFT);

            copyMoveLabel.setFont(new Font("Lucida Grande", 1, 12)); // NOI18N
            copyMoveLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            copyMoveLabel.setIcon(new ImageIcon(getClass().getResource("/resources/tocopymove.png"))); // NOI18N
            copyMoveLabel.setText("To Copy/Move");
            copyMoveLabel.setHorizontalTextPosition(SwingConstants.LEFT);

            GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
            statusPanel.setLayout(statusPanelLayout);
            statusPanelLayout.setHorizontalGroup(
                    statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addGroup(statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(syncButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(previewButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(eventsCountLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(copyMoveLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toEditLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(deletedLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(toDeleteLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
            );
            statusPanelLayout.setVerticalGroup(
                    statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(statusPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(eventsCountLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(toDeleteLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(deletedLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(toEditLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(copyMoveLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addComponent(previewButton)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(syncButton, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );

            // Index order counts: applyFilters maps 1 to RecurrenceFilter(true) for singles and 2
            // to RecurrenceFilter(false) for repeats.
            repeatCombo.setModel(new DefaultComboBoxModel(new String[]{"Singles & Repeats", "Singles Only", "Repeats Only"}));
            repeatCombo.setToolTipText("display singles, repeats or both");

            repeatCombo.addActionListener(new ForwardingActionListenerThirteen(this));
            // Index 1 becomes AllDayEventFilter(true) and index 2 becomes AllDayEventFilter(false)
            // in applyFilters.
            allDayFilterCombo.setModel(new DefaultComboBoxModel(new String[]{"All Day & Timed", "All Day Only", "Timed Only"}));
            allDayFilterCombo.setToolTipText("display all day, timed or both");

            allDayFilterCombo.addActionListener(new ForwardingActionListenerFourteen(this));
            // Index 1 ("Free Only") becomes TransparencyFilter(true) and index 2 ("Busy Only")
            // becomes TransparencyFilter(false).
            busyFilterCombo.setModel(new DefaultComboBoxModel(new String[]{"Free & Busy", "Free Only", "Busy Only"}));
            busyFilterCombo.setToolTipText("display busy, free or both");

            busyFilterCombo.addActionListener(new ForwardingActionListenerFifteen(this));
            // Indexes 1 to 3 choose the public, private and default visibility filters in
            // applyFilters; 0 adds none.
            visibilityCombo.setModel(new DefaultComboBoxModel(new String[]{"Visibility", "Public Only", "Private Only", "Default Only"}));
            visibilityCombo.setToolTipText("display private, public or both");

            // the display has to update after every new selection
            visibilityCombo.addActionListener(new ForwardingActionListenerSixteen(this));
            GroupLayout comboPanelLayout = new GroupLayout(comboPanel);
            comboPanel.setLayout(comboPanelLayout);
            comboPanelLayout.setHorizontalGroup(
                    comboPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(comboPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(comboPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(repeatCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(busyFilterCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(comboPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(allDayFilterCombo, 0, 163, Short.MAX_VALUE)
                    .addComponent(visibilityCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(0, 0, 0))
            );
            comboPanelLayout.setVerticalGroup(
                    comboPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(comboPanelLayout.createSequentialGroup()
                    .addContainerGap(12, Short.MAX_VALUE)
                    .addGroup(comboPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(repeatCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(allDayFilterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(comboPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(visibilityCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, comboPanelLayout.createSequentialGroup()
                    .addComponent(busyFilterCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())))
            );

            GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
            mainPanel.setLayout(mainPanelLayout);
            // The four panels sit side by side: calendars, then filters, then actions, then
            // status. The gaps between them may stretch.
            mainPanelLayout.setHorizontalGroup(
                    mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(calendarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 15, Short.MAX_VALUE)
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(datePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(comboPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                    .addComponent(actionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                    .addComponent(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
            );
            mainPanelLayout.setVerticalGroup(
                    mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                    .addComponent(datePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(comboPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(actionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(calendarPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(0, 12, Short.MAX_VALUE))))
            );

            // Non-opaque, so the table does not paint its own background.
            eventTable.setOpaque(false);
            tableScroll.setViewportView(eventTable);

            fileMenu.setText("File");

            saveSpreadsheetItem.setText("Save to Spreadsheet...");

            saveSpreadsheetItem.addActionListener(new ForwardingActionListenerSeventeen(this));
            fileMenu.add(saveSpreadsheetItem);

            menuBar.add(fileMenu);

            editMenu.setText("Edit");

            optionsItem.setText("Options...");

            optionsItem.addActionListener(new ForwardingActionListenerEighteen(this));

            editMenu.add(optionsItem);

            menuBar.add(editMenu);

            helpMenu.setText("Help");

            websiteItem.setText("MellaNor Website...");

            websiteItem.addActionListener(new ForwardingActionListenerNineteen(this));
            helpMenu.add(websiteItem);

            checkUpdatesItem.setText("Check For Updates");

            checkUpdatesItem.addActionListener(new ForwardingActionListenerTwenty(this));
            helpMenu.add(checkUpdatesItem);

            menuBar.add(helpMenu);

            setJMenuBar(menuBar);

            GroupLayout layout = new GroupLayout(getContentPane());

            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 1018, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                    .addComponent(tableScroll)
                    .addContainerGap())))
            );
            layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(mainPanel, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7)
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                    .addContainerGap())
            );

            // Sizes the frame to the preferred sizes, which respect the minimum size set above.
            pack();
        }

    /**
     * The backup warning is shown unless the "showWarnings" preference is false (default true). A
     * dialog result of 1 goes ahead with the sync and any other result cancels it. An IOException
     * from syncToGoogle is logged only in debug mode; otherwise it is dropped.
     */
    void confirmAndSync(ActionEvent evt) {
        if (MellaNor.getPreferences().getBoolean("showWarnings", true)) {
            BackupWarningDialog bwd = new BackupWarningDialog(this, true);
            bwd.setLocationRelativeTo(this);
            bwd.setVisible(true);
            if (bwd.getResult() == 1) {
                try {
                    syncToGoogle();
                } catch (IOException ex) {
                    if (MellaNor.debugMode) {
                        Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        } else {
            try {
                syncToGoogle();
            } catch (IOException ex) {
                if (MellaNor.debugMode) {
                    Logger.getLogger(MainWindow.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    void onDetectDuplicates(ActionEvent evt) {
        detectDuplicates();
    }

    /**
     * Clears the delete mark on the highlighted rows.
     */
    final void onKeepSelected(ActionEvent evt) {
        unmarkSelected();
    }

    /**
     * Sets the delete mark on the highlighted rows.
     */
    final void onDeleteSelected(ActionEvent evt) {
         markSelectedForDelete();
    }

    /**
     * Clears the delete mark on every row that passes the filters.
     */
    final void onKeepVisible(ActionEvent evt) {
        unmarkAllVisible();
    }

    /**
     * Sets the delete mark on every row that passes the filters.
     */
    final void onDeleteVisible(ActionEvent evt) {
        markAllVisibleForDelete();
    }

    /**
     * Each filter control below rebuilds all matchers rather than changing only its own.
     */
    final void onTextModeChanged(ActionEvent evt) {
        applyFilters();
    }

    void onFilterTextKey(KeyEvent evt) {
        applyFilters();
    }

    final void onAllDayChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onRepeatChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onBusyChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onVisibilityChanged(ActionEvent evt) {
        applyFilters();
    }

    /**
     * Selecting every entry changes the calendar list selection, so the calendar filter is rebuilt
     * through the list's selection listener and not here.
     */
    final void onSelectAllCalendars(ActionEvent evt) {
        int from = 0;
        int to = calendarList.getModel().getSize() - 1;
        if (to >= 0) {
            calendarList.setSelectionInterval(from, to);
        }
    }

    final void onCaseChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onDateModeChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onStartDateChanged(ActionEvent evt) {
        applyFilters();
    }

    final void onEndDateChanged(ActionEvent evt) {

        applyFilters();

    }

    final void onTogglePreview(ActionEvent evt) {
        togglePreview();
    }

    /**
     * Runs the action chosen in actionCombo on the highlighted rows. For example, index 1 ("Toggle
     * Busy/Free") calls toggleBusy, which disables the table and flips transparency on each
     * highlighted row that is neither frozen nor delete-marked. The steps after the switch restore
     * the combo, refilter, recount and re-enable the table.
     */
    final void onApplyAction(ActionEvent evt) {

        // Undoes the red color that onActionMenuOpening gives the button.
        applyButton.setForeground(java.awt.Color.BLACK);

        switch (actionCombo.getSelectedIndex()) {
            // Index 0 holds "Modify Highlighted" or "Cancel", and neither one changes any event.
            case 0:
                break;
            case 1:
                toggleBusy();
                break;
            case 2:
                restoreBusy();
                break;
            case 3:
                setPrivate();
                break;
            case 4:
                setPublic();
                break;
            case 5:
                setDefaultPrivacy();
                break;
            case 6:
                restorePrivacy();
                break;
            case 7:
                setDefaultReminder();
                break;
            case 8:
                restoreReminder();
                break;
            case 9:
                deleteReminders();
                break;
            case 10:
                restoreTexts();
                break;
            case 11:
                toggleGcm();
                break;
            case 12:
                restoreGcm();
                break;
            case 13:
                cancelCopies();
                break;
            case 14:
                cancelMoves();
                break;
            case 15:
                doNothing();
                break;
        }
        // If the popup left "Cancel" in slot 0, the original label is put back and selected, so
        // the next popup can swap it again.
        if (actionCombo.getItemAt(0).equals("Cancel")) {
            actionCombo.removeItemAt(0);
            actionCombo.insertItemAt("Modify Highlighted", 0);
            actionCombo.setSelectedIndex(0);
        }
        // Edited fields can change which events the matchers accept, so the matchers are rebuilt
        // before counting.
        applyFilters();
        updateCounts();
        // Undoes the setEnabled(false) that each action helper performs.
        eventTable.setEnabled(true);
    }

    /**
     * Puts back "Modify Highlighted" only when "Cancel" is the selected item, and clears the Apply
     * button's red warning color.
     */
    final void onCancelAction(ActionEvent evt) {
        if (actionCombo.getSelectedItem().equals("Cancel")) {
            actionCombo.removeItemAt(0);
            actionCombo.insertItemAt("Modify Highlighted", 0);
            actionCombo.setSelectedIndex(0);
            applyButton.setForeground(java.awt.Color.BLACK);
        }
    }

    /**
     * Applies the replace dialog's settings to one of three scopes. The scope is reset to ""
     * before the dialog opens, so closing it without a choice matches no case and edits nothing.
     * Frozen and delete-marked events are skipped in every scope, and titles, descriptions and
     * locations are each replaced only if their box was checked.
     */
    final void onReplace(ActionEvent evt) {
        replaceDialog.selectedScope = "";
        replaceDialog.setLocationRelativeTo(this);
        // Hands the dialog the current visible list.
        replaceDialog.filterList = filteredEvents;
        replaceDialog.setVisible(true);
        String find = replaceDialog.searchText;
        String replace = replaceDialog.replaceText;
        boolean caseSensitive = replaceDialog.caseSensitive;
        boolean wholeWord = replaceDialog.matchWholeWord;
        boolean titles = replaceDialog.matchTitles;
        boolean descriptions = replaceDialog.matchDescriptions;
        boolean locations = replaceDialog.matchLocations;
        switch (replaceDialog.selectedScope) {
            case "All Visible":
                // Iterates filteredEvents, so only rows that pass the current filters are changed.
                for (EventWrapper w : filteredEvents) {
                    if (!w.isFrozen() && !w.isSelected()) {
                        if (titles) {
                            w.replaceInTitle(find, replace, caseSensitive, wholeWord);
                        }
                        if (descriptions) {
                            w.replaceInDescription(find, replace, caseSensitive, wholeWord);
                        }
                        if (locations) {
                            w.replaceInLocation(find, replace, caseSensitive, wholeWord);
                        }
                    }
                }
                break;
            case "All Highlighted":
                // Selected view rows are used directly as filteredEvents indices.
                for (int row : eventTable.getSelectedRows()) {
                    if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                        if (titles) {
                            filteredEvents.get(row).replaceInTitle(find, replace, caseSensitive, wholeWord);
                        }
                        if (descriptions) {
                            filteredEvents.get(row).replaceInDescription(find, replace, caseSensitive, wholeWord);
                        }
                        if (locations) {
                            filteredEvents.get(row).replaceInLocation(find, replace, caseSensitive, wholeWord);
                        }
                    }
                }
                break;
            case "All Events On All Calendars":
                // Iterates sortedEvents, which ignores all filters, so hidden events are changed
                // too.
                for (EventWrapper w : sortedEvents) {
                    if (!w.isFrozen() && !w.isSelected()) {
                        if (titles) {
                            w.replaceInTitle(find, replace, caseSensitive, wholeWord);
                        }
                        if (descriptions) {
                            w.replaceInDescription(find, replace, caseSensitive, wholeWord);
                        }
                        if (locations) {
                            w.replaceInLocation(find, replace, caseSensitive, wholeWord);
                        }
                    }
                }
                break;
        }
        // Replacements can change which events the text filters accept, so the matchers are
        // rebuilt and the labels recounted.
        applyFilters();
        updateCounts();
    }

    /**
     * Stages a copy or move to the dialog's destination. A move sets checked and clears marked,
     * and a copy does the reverse, so each event holds at most one of the two flags. The note
     * stores destinationId in both cases. An empty action (the dialog closed without a choice)
     * does nothing, and highlightedOnly picks highlighted rows over all visible ones. Frozen and
     * delete-marked events are skipped.
     */
    final void onCopyMove(ActionEvent evt) {
        copyMoveDialog.setLocationRelativeTo(this);
        copyMoveDialog.action = "";
        copyMoveDialog.setVisible(true);
        if (!copyMoveDialog.highlightedOnly && !copyMoveDialog.action.equals("")) {
            // Covers every row that passes the filters.
            for (EventWrapper w : filteredEvents) {
                if (!w.isFrozen() && !w.isSelected()) {
                    switch (copyMoveDialog.action) {
                        case "move":
                            w.setChecked(true);
                            w.setMarked(false);
                            w.setNote(copyMoveDialog.destinationId);
                            break;
                        case "copy":
                            w.setMarked(true);
                            w.setChecked(false);
                            w.setNote(copyMoveDialog.destinationId);
                            break;
                    }
                }
            }
        } else if (copyMoveDialog.highlightedOnly && !copyMoveDialog.action.equals("")) {
            // Covers only the highlighted rows, mapped to filteredEvents by index.
            for (int row : eventTable.getSelectedRows()) {
                if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                    switch (copyMoveDialog.action) {
                        case "move":
                            filteredEvents.get(row).setChecked(true);
                            filteredEvents.get(row).setMarked(false);
                            filteredEvents.get(row).setNote(copyMoveDialog.destinationId);
                            break;
                        case "copy":
                            filteredEvents.get(row).setMarked(true);
                            filteredEvents.get(row).setChecked(false);
                            filteredEvents.get(row).setNote(copyMoveDialog.destinationId);
                            break;
                    }
                }
            }
        }
        applyFilters();
        updateCounts();
    }

    /**
     * Changes item 0 to "Cancel" and turns Apply red while the popup is open. The label check
     * prevents a second swap if item 0 is already "Cancel".
     */
    void onActionMenuOpening(PopupMenuEvent evt) {
        if (actionCombo.getItemAt(0).equals("Modify Highlighted")) {
            actionCombo.removeItemAt(0);
            actionCombo.insertItemAt("Cancel", 0);
            applyButton.setForeground(java.awt.Color.red);
        }
    }

    void onActionMenuClosing(PopupMenuEvent evt) {
    }

    public void addListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Opens the options dialog loaded from the prefs field, which is null unless setPreferences
     * was called. A ModelChangeNotifier holding this window is registered on the dialog. The
     * dialog is modal, so the counts are recomputed after it closes.
     */
    final void onOptions(ActionEvent evt) {
        PreferencesDialog dialog = new PreferencesDialog(this, true);
        dialog.loadSettings(new AppPreferences(prefs));
        dialog.addListener(new ModelChangeNotifier(this));
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        updateCounts();
    }

    /**
     * Stores the sorted hidden column indexes in the preferences.
     */
    public void saveHiddenColumns() {
        // Sorting keeps the stored string in one order. For example, hidden columns {7, 1, 5} are
        // saved as "[1, 5, 7]", which refreshEvents later reads back with parseIntArray.
        int[] hiddenColumns = ColumnVisibilityController.getHiddenColumns();
        Arrays.sort(hiddenColumns);
        String prefString = Arrays.toString(hiddenColumns);
        MellaNor.getPreferences().put("hiddenColumns", prefString);
    }

    /**
     * Returns to the parent frame. A BackWarningDialog result of 1 confirms when "showWarnings" is
     * on. The hidden columns are saved before releaseEvents drops the events, setActive(true)
     * undoes the setActive(false) in refreshEvents, and the window is only hidden, so a later
     * refreshEvents can rebuild it.
     */
    final void onExit(ActionEvent evt) {
        if (MellaNor.getPreferences().getBoolean("showWarnings", true)) {
            BackWarningDialog bwd = new BackWarningDialog(this, true);
            bwd.setLocationRelativeTo(this);
            bwd.setVisible(true);
            if (bwd.getResult() == 1) {
                saveHiddenColumns();
                releaseEvents();
                MellaNor.setActive(true);
                setVisible(false);
                parentFrame.setVisible(true);
            }
        } else {
            saveHiddenColumns();
            releaseEvents();
            MellaNor.setActive(true);
            setVisible(false);
            parentFrame.setVisible(true);
        }
    }

    /**
     * Closing the window leaves as Back To Calendars does, without the warning. Disposing it runs
     * windowClosed on its listeners.
     */
    void close() {
        saveHiddenColumns();
        releaseEvents();
        MellaNor.setActive(true);
        // Disposes the window instead of hiding it, and parentFrame is not made visible here.
        dispose();
    }

    private void releaseEvents() {
        // Glazed Lists transformed lists pass removals on to their source. Clearing this view
        // therefore also removes the visible events from sortedEvents and from the list
        // CalendarManager.refreshDisplayedEvents returned, while events hidden by filters stay in
        // those lists.
        filteredEvents.clear();
        // Stops tableChanged from updating the labels for a model this window no longer uses.
        tableModel.removeTableModelListener(this);
    }

    /**
     * AWT file dialogs block until closed. getFile returns null on cancel, and then nothing is
     * written.
     */
    final void onSaveSpreadsheet(ActionEvent evt) {
        FileDialog dialog = new FileDialog(this, "Enter a File Name", FileDialog.SAVE);
        dialog.setVisible(true);
        String fileName = dialog.getFile();
        String path = dialog.getDirectory();
        if (fileName == null) {
            if (MellaNor.debugMode) {
                System.out.println("You cancelled the file choice");
            }
        } else {
            if (MellaNor.debugMode) {
                System.out.println("You chose " + path + fileName);
            }
            // Exports the table model, so the file holds the filtered rows in their sorted order,
            // minus the columns in the static hiddenModelIndexes list.
            writeSpreadsheet(fileName, path, eventTable.getModel(), ColumnVisibilityController.hiddenModelIndexes);
        }
    }

    /**
     * Writes the columns of the model that are not hidden as tab-separated
     * text, headings first.
     */
    public void writeSpreadsheet(String fileName, String path, TableModel model, List hiddenModelIndexes) {

        // Each line, the header included, ends with a tab before its newline. For example, with
        // four columns and hidden index 1, the header becomes "C0\tC2\tC3\t\n". contains(i)
        // autoboxes i, so hiddenModelIndexes has to hold Integer values to match.
        try {
            String fullPath = path + fileName;
            File file = new File(fullPath);
            // try-with-resources closes the writer even when a write throws. An IOException is
            // printed only in debug mode.
            try (FileWriter writer = new FileWriter(file)) {
                int rows = model.getRowCount();
                int cols = model.getColumnCount();
                for (int i = 0; i < cols; i++) {
                    if (!hiddenModelIndexes.contains(i)) {
                        writer.write(model.getColumnName(i) + "\t");
                    }
                }
                writer.write("\n");
                for (int i = 0; i < rows; i++) {
                    for (int j = 0; j < cols; j++) {
                        if (!hiddenModelIndexes.contains(j)) {
                            writer.write(model.getValueAt(i, j).toString() + "\t");
                        }
                    }
                    writer.write("\n");
                }
            }
        } catch (IOException ex) {
            if (MellaNor.debugMode) {
                System.out.println(ex);
            }
        }

    }

    /**
     * Opens the product site in the desktop's default browser. Failures are logged at FINE, and
     * only in debug mode.
     */
    final void onWebsite(ActionEvent evt) {
        try {
            Desktop.getDesktop().browse(new URL("http://www.product-site.example").toURI());
        } catch (IOException | URISyntaxException ex) {
            if (MellaNor.debugMode) {
                Logger.getLogger(MainWindow.class.getName()).log(Level.FINE, null, ex);
            }
        }
    }

    final void onCheckUpdates(ActionEvent evt) {
        VersionChecker.checkForUpdate();
    }

    /**
     * Every action helper from here to cancelMoves follows the same pattern. It disables the table
     * (onApplyAction re-enables it), reads the selected view rows as filteredEvents indices, and
     * skips wrappers that are frozen or delete-marked.
     */
    private void toggleBusy() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).toggleTransparency();
            }
        }
    }

    /**
     * Calls toggleTransparencyFromOriginal on the eligible highlighted rows.
     */
    private void restoreBusy() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).toggleTransparencyFromOriginal();
            }
        }
    }

    private void setPrivate() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).makePrivate();
            }
        }
    }

    private void setPublic() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).makePublic();
            }
        }
    }

    /**
     * resetVisibility sets default privacy, and restorePrivacy below calls revertVisibility.
     */
    private void setDefaultPrivacy() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).resetVisibility();
            }
        }
    }

    private void restorePrivacy() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).revertVisibility();
            }
        }
    }

    /**
     * enableDefaultReminders here; restoreReminder calls revertReminders and deleteReminders calls
     * clearReminders.
     */
    private void setDefaultReminder() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).enableDefaultReminders();
            }
        }
    }

    private void restoreReminder() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).revertReminders();
            }
        }
    }

    private void deleteReminders() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).clearReminders();
            }
        }
    }

    /**
     * revertToOriginal is the call behind the "Original Texts" action.
     */
    private void restoreTexts() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).revertToOriginal();
            }
        }
    }

    private void toggleGcm() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).toggleGuestsCanModify();
            }
        }
    }

    private void restoreGcm() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).revertGuestsCanModify();
            }
        }
    }

    /**
     * Clears the marked flag that a staged copy sets, plus the destination note.
     */
    private void cancelCopies() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).setMarked(false);
                filteredEvents.get(row).setNote("");
            }
        }
    }

    /**
     * Clears the checked flag that a staged move sets, plus the destination note. Any copy flag
     * stays as it is.
     */
    private void cancelMoves() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            if (!filteredEvents.get(row).isFrozen() && !filteredEvents.get(row).isSelected()) {
                filteredEvents.get(row).setChecked(false);
                filteredEvents.get(row).setNote("");
            }
        }
    }

    /**
     * The target of index 15 in onApplyAction.
     */
    private void doNothing() {
    }

    /**
     * Entering preview with "previewResetsFilters" on (default off) first resets every filter
     * combo to index 0 and selects all calendars. suppressFilterUpdate stays true during the
     * reset, so the listeners fired by each change return early, and the single applyFilters call
     * afterwards builds the matchers with previewMatcher first. The filter text and the case combo
     * are not reset. Leaving preview removes only previewMatcher, so the other matchers stay in
     * effect.
     */
    private void togglePreview() {
        previewing = !previewing;
        if (previewing) {
            if (MellaNor.getPreferences().getBoolean("previewResetsFilters", false)) {
                matcherList.clear();
                suppressFilterUpdate = true;
                textModeCombo.setSelectedIndex(0);
                allDayFilterCombo.setSelectedIndex(0);
                repeatCombo.setSelectedIndex(0);
                busyFilterCombo.setSelectedIndex(0);
                dateFilterCombo.setSelectedIndex(0);
                visibilityCombo.setSelectedIndex(0);
                int from = 0;
                int to = calendarList.getModel().getSize() - 1;
                if (to >= 0) {
                    calendarList.setSelectionInterval(from, to);
                }
                suppressFilterUpdate = false;
            }
            applyFilters();
            previewButton.setForeground(java.awt.Color.red);
            previewButton.setText("Unpreview");
        } else {
            matcherList.remove(previewMatcher);
            previewButton.setForeground(java.awt.Color.BLACK);
            previewButton.setText("Preview");
        }
    }

    /**
     * Rebuilds matcherList from scratch on each call, so matchers from earlier calls never pile
     * up. Each clear or add changes matcherList and so the rows the FilterList keeps. A combo
     * turns red while its filter is active and black when it is off.
     */
    final void applyFilters() {
        if (suppressFilterUpdate) {
            return;
        }
        filterTexts.clear();
        // filterTexts holds exactly one entry afterwards, which may be the empty string.
        filterTexts.add(filterText.getText());

        matcherList.clear();
        if (previewing) {
            matcherList.add(previewMatcher);
        }
        boolean caseSensitive = false;
        // Compared by label text, so an unknown label leaves the search case-insensitive.
        switch (caseCombo.getSelectedItem().toString()) {
            case "Case Sensitive":
                caseSensitive = true;
                break;
            case "Case Insensitive":
                caseSensitive = false;
                break;
        }
        switch (textModeCombo.getSelectedItem().toString()) {
            // Also covers "No Text Filter", which adds no matcher.
            default:
                textModeCombo.setForeground(java.awt.Color.black);
                break;
            case "Title":
                SummaryFilter titleFilter = new SummaryFilter(filterTexts, caseSensitive);
                matcherList.add(titleFilter);
                textModeCombo.setForeground(java.awt.Color.red);
                break;
            case "Description":
                DescriptionFilter descriptionFilter = new DescriptionFilter(filterTexts, caseSensitive);
                matcherList.add(descriptionFilter);
                textModeCombo.setForeground(java.awt.Color.red);
                break;
            case "Location":
                LocationFilter locationFilter = new LocationFilter(filterTexts, caseSensitive);
                matcherList.add(locationFilter);
                textModeCombo.setForeground(java.awt.Color.red);
                break;
        }
        switch (allDayFilterCombo.getSelectedIndex()) {
            case 0:
                allDayFilterCombo.setForeground(java.awt.Color.black);
                break;
            case 1:
                AllDayEventFilter allDayFilter = new AllDayEventFilter(true);
                matcherList.add(allDayFilter);
                allDayFilterCombo.setForeground(java.awt.Color.red);
                break;
            case 2:
                AllDayEventFilter timedFilter = new AllDayEventFilter(false);
                matcherList.add(timedFilter);
                allDayFilterCombo.setForeground(java.awt.Color.red);
                break;
        }
        switch (repeatCombo.getSelectedIndex()) {
            case 0:
                repeatCombo.setForeground(java.awt.Color.black);
                break;
            case 1:
                RecurrenceFilter singlesFilter = new RecurrenceFilter(true);
                matcherList.add(singlesFilter);
                repeatCombo.setForeground(java.awt.Color.red);
                break;
            case 2:
                RecurrenceFilter repeatsFilter = new RecurrenceFilter(false);
                matcherList.add(repeatsFilter);
                repeatCombo.setForeground(java.awt.Color.red);
                break;
        }
        switch (busyFilterCombo.getSelectedIndex()) {
            case 0:
                busyFilterCombo.setForeground(java.awt.Color.black);
                break;
            case 1:
                TransparencyFilter freeFilter = new TransparencyFilter(true);
                matcherList.add(freeFilter);
                busyFilterCombo.setForeground(java.awt.Color.red);
                break;
            case 2:
                TransparencyFilter busyFilter = new TransparencyFilter(false);
                matcherList.add(busyFilter);
                busyFilterCombo.setForeground(java.awt.Color.red);
                break;
        }
        switch (visibilityCombo.getSelectedIndex()) {
            case 0:
                visibilityCombo.setForeground(java.awt.Color.black);
                break;
            case 1:
                PublicVisibilityFilter publicFilter = new PublicVisibilityFilter();
                matcherList.add(publicFilter);
                visibilityCombo.setForeground(java.awt.Color.red);
                break;
            case 2:
                PrivateVisibilityFilter privateFilter = new PrivateVisibilityFilter();
                matcherList.add(privateFilter);
                visibilityCombo.setForeground(java.awt.Color.red);
                break;
            case 3:
                DefaultVisibilityFilter defaultFilter = new DefaultVisibilityFilter();
                matcherList.add(defaultFilter);
                visibilityCombo.setForeground(java.awt.Color.red);
                break;
        }
        int dateFilterMode = dateFilterCombo.getSelectedIndex();
        Date startDate = startDatePicker.getDate();
        Date endDate = endDatePicker.getDate();
        // A date filter is added only when both pickers hold a date. If either is null, no date
        // matcher is added and the combo keeps whatever color it had.
        if (startDate != null && endDate != null) {
            switch (dateFilterMode) {
                case 0:
                    dateFilterCombo.setForeground(java.awt.Color.black);
                    break;
                case 1:
                    DateRangeFilter filter = new DateRangeFilter(startDate, endDate, "start");
                    matcherList.add(filter);
                    dateFilterCombo.setForeground(java.awt.Color.red);
                    break;
                case 2:
                    DateRangeFilter createdFilter = new DateRangeFilter(startDate, endDate, "created");
                    matcherList.add(createdFilter);
                    dateFilterCombo.setForeground(java.awt.Color.red);
                    break;
            }
        }

        // Calendars are matched by name against the selected list entries, and the filter receives
        // each match's id. With no calendar selected, the filter gets an empty list.
        List<String> selectedCalendars = new ArrayList<>();
        List<String> visibleCalendars = calendarList.getSelectedValuesList();
        for (int index = 0; index < CalendarManager.getCalendars().size(); index++) {
            if (visibleCalendars.contains(CalendarManager.getCalendars().get(index).getName())) {
                selectedCalendars.add(CalendarManager.getCalendars().get(index).getId());
            }

        }
        CalendarFilter calendarFilter = new CalendarFilter(selectedCalendars);
        // The calendar filter is added on every call, even when all calendars are selected.
        matcherList.add(calendarFilter);
        // Turns "Show All Above" red when not every listed calendar matched. For example, with 3
        // entries listed and 2 selected, 2 != 3 gives red. Matching is by name over all of
        // CalendarManager's calendars, so two calendars that share a name both add their ids to
        // the count.
        if (selectedCalendars.size() != calendarList.getModel().getSize()) {
            showAllAboveButton.setForeground(java.awt.Color.red);
        } else {
            showAllAboveButton.setForeground(java.awt.Color.black);
        }
    }

    private void syncToGoogle() throws IOException {
        // prevent user making changes while dialog alive
        eventTable.clearSelection();
        // The table stays disabled here; no later step in this method re-enables it.
        eventTable.setEnabled(false);
        List<EventWrapper> myEvents = CalendarManager.getEvents();
        int eventCount = myEvents.size();
        int toBeDeleted = CalendarManager.countSelectedEvents();
        int deltas = countToEdit();
        // The progress total is edits plus deletions. For example, 3 changed events and 2
        // delete-marked ones give 5. Frozen and unchanged events are not counted.
        ProgressDialog dialog = new ProgressDialog(null, true, deltas + toBeDeleted);
        dialog.setLocationRelativeTo(this);
        SyncTask task = new SyncTask(this, eventCount, myEvents, dialog);
        // The task is started before the dialog is made visible, so the work is already running
        // while the dialog is shown.
        task.execute();
        dialog.setVisible(true);
    }

    /**
     * Uses the table's row count as the size of filteredEvents, which is safe because rows map one
     * to one. Unlike the action helpers, it also marks frozen events. The table is re-enabled and
     * the labels recounted before returning.
     */
    private void markAllVisibleForDelete() {
        eventTable.setEnabled(false);
        int count = eventTable.getRowCount();
        for (int row = 0; row < count; row++) {
            filteredEvents.get(row).setSelected(true);
        }
        eventTable.setEnabled(true);
        updateCounts();
    }

    /**
     * Clears the delete mark on every visible row, with no frozen check.
     */
    private void unmarkAllVisible() {
        eventTable.setEnabled(false);
        int count = eventTable.getRowCount();
        for (int row = 0; row < count; row++) {
            filteredEvents.get(row).setSelected(false);
        }
        eventTable.setEnabled(true);
        updateCounts();
    }

    /**
     * Marks only the highlighted rows, with no frozen check.
     */
    private void markSelectedForDelete() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            filteredEvents.get(row).setSelected(true);
        }
        eventTable.setEnabled(true);
        updateCounts();
    }

    /**
     * Unmarks only the highlighted rows, again with no frozen check.
     */
    private void unmarkSelected() {
        eventTable.setEnabled(false);
        for (int row : eventTable.getSelectedRows()) {
            filteredEvents.get(row).setSelected(false);
        }
        eventTable.setEnabled(true);
        updateCounts();
    }

    public void detectDuplicates() {
        // The frame stays disabled while ThemeManager.apply runs, then the counts are refreshed so
        // any new marks appear in the labels.
        setEnabled(false);
        ThemeManager.apply();
        setEnabled(true);
        updateCounts();
    }

    /**
     * All four counts cover every event in CalendarManager, not just the rows the filters leave
     * visible.
     */
    final void updateCounts() {
        toDeleteLabel.setText("To Delete: " + String.valueOf(CalendarManager.countSelectedEvents()));
        deletedLabel.setText("Deleted/Moved: " + String.valueOf(CalendarManager.countFrozenEvents()));
        toEditLabel.setText("To Edit: " + String.valueOf(countToEdit()));
        copyMoveLabel.setText("To Copy/Move: " + String.valueOf(countToCopyMove()));
    }

    /**
     * Counts changed events that are neither delete-marked nor frozen. For example, among 10
     * events with 2 delete-marked, 1 frozen and 4 of the remaining 7 changed, the result is 4.
     */
    int countToEdit() {
        int count = 0;
        for (EventWrapper wrapper : CalendarManager.getEvents()) {
            if (!wrapper.isSelected() && !wrapper.isFrozen()) {
                if (wrapper.isChanged()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * An event counts once if it is marked, checked or both, as long as it is neither
     * delete-marked nor frozen.
     */
    int countToCopyMove() {
        int count = 0;
        for (EventWrapper wrapper : CalendarManager.getEvents()) {
            if (!wrapper.isSelected() && !wrapper.isFrozen()) {
                if (wrapper.isMarked() || wrapper.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Must be called before onOptions for the options dialog to receive real preferences.
     */
    void setPreferences(Preferences prefs) {
        this.prefs = prefs;
    }

    private JPanel actionPanel;

    /**
     * Its item 0 text switches between "Modify Highlighted" and "Cancel", and the handlers above
     * compare against both labels.
     */
    private JComboBox actionCombo;

    private JComboBox allDayFilterCombo;

    private JButton applyButton;

    private JLabel copyMoveLabel;

    private JButton copyMoveButton;

    private JButton backToCalendarsButton;

    private JComboBox busyFilterCombo;

    /**
     * Holds the names of the selected calendars. applyFilters turns its selection into calendar
     * ids.
     */
    private JList calendarList;

    private JPanel calendarPanel;

    private JScrollPane calendarScroll;

    private JMenuItem checkUpdatesItem;

    private JComboBox caseCombo;

    private JPanel comboPanel;

    private JComboBox dateFilterCombo;

    private JButton deleteSelectedButton;

    private JButton deleteVisibleButton;

    private JLabel deletedLabel;

    private JButton detectDuplicatesButton;

    private JMenu editMenu;

    private JLabel eventsCountLabel;

    /**
     * Public and built as a ColoredEventTable that holds this window. Its row numbers index
     * filteredEvents directly.
     */
    public JTable eventTable;

    /**
     * Package-private like startDatePicker. applyFilters uses its date only when startDatePicker
     * also has one.
     */
    JXDatePicker endDatePicker;

    /**
     * Its text is copied into filterTexts on each applyFilters call.
     */
    private JTextField filterText;

    private JMenu helpMenu;

    private JButton keepSelectedButton;

    private JButton keepVisibleButton;

    private JPanel datePanel;

    private JPanel mainPanel;

    private JMenuBar menuBar;

    private JMenu fileMenu;

    private JMenuItem optionsItem;

    /**
     * Its label and color show whether preview mode is on.
     */
    private JButton previewButton;

    private JComboBox repeatCombo;

    private JButton replaceButton;

    private JMenuItem saveSpreadsheetItem;

    /**
     * Turns red while some listed calendar is deselected.
     */
    private JButton showAllAboveButton;
    private JPanel statusPanel;
    private JButton syncButton;
    private JScrollPane tableScroll;
    /**
     * Read by label text in applyFilters, unlike the index-based combos.
     */
    private JComboBox textModeCombo;
    private JLabel toDeleteLabel;
    private JLabel toEditLabel;
    private JComboBox visibilityCombo;
    private JMenuItem websiteItem;
    /**
     * Paired with endDatePicker; both must hold a date before a date-range matcher is added.
     */
    JXDatePicker startDatePicker;
}
