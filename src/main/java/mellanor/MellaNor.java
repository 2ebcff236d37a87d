/*
 * Runs the first window and holds the static state that both windows read: the preferences node,
 * the connected flag, the account status and the active flag. Each button is wired to its own
 * listener class. Connect opens AuthDialog. Fetch stores the selected calendar indices, clears the
 * events and starts a LoadWorker with this window disabled. onFetchDone refreshes and shows the
 * events window and hides this one. Disconnect removes the stored sign-in and the loaded data and
 * puts the buttons back to their start state. Options carries the stored values through
 * PreferencesDialog, and savePreferences writes values back by key index. main fills in a support
 * folder path and then starts the interface on the event thread.
 */
package mellanor;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

/**
 * The main window: connects to a Google account, lists its calendars and fetches the events of the
 * selected ones into the events window.
 */
public class MellaNor extends JFrame {

    /**
     * The program's preferences, shared by both windows.
     */
    static final Preferences preferences = Preferences.userNodeForPackage(MellaNor.class);

    static boolean debugMode = false;

    /**
     * True after a sign-in, false after Disconnect.
     */
    static boolean connected = false;

    /**
     * The running version, which VersionChecker compares with the server's latest.
     */
    static final BigDecimal currentVersion = new BigDecimal("1.0");

    /**
     * No purchase service is part of this program, so the account stays unpaid and the event limit
     * stays in force.
     */
    static String accountStatus = "Not Purchased";

    /**
     * False while the events window has control.
     */
    static boolean active = true;

    /**
     * Built once in the constructor and reused by every fetch, so it lives as long as this window.
     */
    final MainWindow eventWindow;

    /**
     * The single progress-dialog slot, which AuthDialog fills with a ProgressDialog.
     */
    JDialog dialog;

    /**
     * Creates new form MellaNor, and the events window once.
     */
    public MellaNor() {
        initComponents();
        // Created after initComponents and given this window as its owner; the bridge and window
        // listener attached next connect the two windows.
        eventWindow = new MainWindow(this);
        eventWindow.setPreferences(preferences);
        eventWindow.addListener(new CalendarBridge(this));
        eventWindow.addWindowListener(new MainWindowListener(this));
        // This call needs statusLabel, so it must follow initComponents. At start it reads
        // connected false, giving "Not connected - Account: Not Purchased".
        updateStatusDisplay();
    }

    static Preferences getPreferences() {
        return preferences;
    }

    static String getAccountStatus() {
        return accountStatus;
    }

    static boolean isDemoBuild() {
        return false;
    }

    static void setActive(boolean newActive) {
        active = newActive;
    }

    private void initComponents() {
        calendarScroll = new JScrollPane();
        calendarList = new JList();
        connectButton = new JButton();
        fetchButton = new JButton();
        disconnectButton = new JButton();
        optionsButton = new JButton();
        websiteButton = new JButton();
        updatesButton = new JButton();
        statusLabel = new JLabel();

        setTitle("MellaNor");

        calendarList.setToolTipText("select the calendars to fetch");
        calendarScroll.setViewportView(calendarList);

        connectButton.setText("Connect");
        connectButton.setToolTipText("sign in to your Google account");
        connectButton.addActionListener(new FirstActionListener(this));

        fetchButton.setText("Fetch");
        fetchButton.setToolTipText("load the events of the selected calendars");
        // Fetch and Disconnect start disabled; AuthDialog enables them after a sign-in and
        // onDisconnectClicked disables them again.
        fetchButton.setEnabled(false);
        fetchButton.addActionListener(new SecondActionListener(this));

        disconnectButton.setText("Disconnect");
        disconnectButton.setToolTipText("forget the stored sign-in");
        disconnectButton.setEnabled(false);
        disconnectButton.addActionListener(new ThirdActionListener(this));

        optionsButton.setText("Options...");
        optionsButton.addActionListener(new FourthActionListener(this));

        websiteButton.setText("Website...");
        websiteButton.addActionListener(new FifthActionListener(this));

        updatesButton.setText("Check For Updates");
        updatesButton.addActionListener(new SixthActionListener(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The calendar list takes a preferred width of 300 and grows. The false on the button
        // column stops that group from resizing, and each button's Short.MAX_VALUE maximum makes
        // all six as wide as the widest one.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(calendarScroll, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(connectButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(fetchButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(disconnectButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(optionsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(websiteButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(updatesButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list's preferred height of 200 sits beside the button stack; the status label runs
        // along the bottom, under both.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(calendarScroll, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(connectButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(fetchButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(disconnectButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(optionsButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(websiteButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updatesButton)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusLabel)
                .addContainerGap())
        );

        pack();
    }

    final void onConnectClicked(ActionEvent evt) {
        AuthDialog authDialog = new AuthDialog(this);
        authDialog.setLocationRelativeTo(this);
        authDialog.setVisible(true);
    }

    /**
     * The window stays disabled while LoadWorker runs; its done() enables it again.
     */
    final void onFetchClicked(ActionEvent evt) {
        // The selection is stored before the worker starts, so the worker sees this click's
        // choice; with nothing selected, getSelectedIndices gives an empty array.
        CalendarManager.setSelectedCalendarIndices(calendarList.getSelectedIndices());
        CalendarManager.clearEvents();
        // Disabling the window blocks a second Fetch while the first is still loading.
        setEnabled(false);
        // execute returns at once, and the loading runs off the event thread.
        new LoadWorker(this).execute();
    }

    final void onFetchDone() {
        // The table is refreshed before the events window is shown, so it never shows the previous
        // fetch.
        eventWindow.refreshEvents();
        eventWindow.setLocationRelativeTo(this);
        eventWindow.setVisible(true);
        setVisible(false);
    }

    /**
     * Deleting the support folder forgets the stored sign-in, so the next Connect asks again.
     */
    final void onDisconnectClicked(ActionEvent evt) {
        // The stored sign-in goes first; the in-memory state and the buttons are reset after it.
        CalendarManager.clearSupportDir();
        connected = false;
        CalendarManager.clearCalendars();
        CalendarManager.clearEvents();
        // An empty model clears the list on screen without touching the old model.
        calendarList.setModel(new DefaultListModel());
        connectButton.setEnabled(true);
        disconnectButton.setEnabled(false);
        fetchButton.setEnabled(false);
        updateStatusDisplay();
    }

    final void onOptionsClicked(ActionEvent evt) {
        PreferencesDialog preferencesDialog = new PreferencesDialog(this, true);
        // The dialog starts from the stored values, with AppPreferences.DEFAULTS standing in for
        // any key that was never written.
        preferencesDialog.loadSettings(new AppPreferences(preferences));
        preferencesDialog.addListener(new EventBridge(this));
        preferencesDialog.setLocationRelativeTo(this);
        // This call is modal, so it returns only after Save or Cancel has disposed the dialog.
        preferencesDialog.setVisible(true);
    }

    final void onWebsiteClicked(ActionEvent evt) {
        // Uses the events window's handler, so both windows share one way to open the website.
        eventWindow.onWebsite(evt);
    }

    final void onUpdatesClicked(ActionEvent evt) {
        VersionChecker.checkForUpdate();
    }

    /**
     * Writes every value of the given preferences into the program's preferences.
     */
    void savePreferences(AppPreferences newPrefs) {
        // KEYS[i] is paired with values[i]; for example, i = 3 writes values[3] under
        // "disconnectOnQuit".
        for (int i = 0; i < AppPreferences.KEYS.length; i++) {
            preferences.putBoolean(AppPreferences.KEYS[i], newPrefs.values[i]);
        }
    }

    void updateStatusDisplay() {
        statusLabel.setText((connected ? "Connected" : "Not connected") + " - Account: " + getAccountStatus());
    }

    /**
     * Any answer from the Calendar API's root URL counts, whatever its status code.
     */
    boolean isInternetAvailable() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(CalendarManager.rootUrl()).openConnection();
            // Connecting and reading are each limited to 3000 ms, so an offline check gives up
            // within about 6 seconds instead of hanging.
            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            // Only this call actually sends the request. A timeout, an unreachable host or a
            // malformed root URL throws an IOException and gives false.
            con.getResponseCode();
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * The support folder holds the stored sign-in; off a Mac bundle nothing sets it, so it
     * defaults to a folder under the user's home.
     */
    public static void main(String[] args) {
        // The property is set only when it is missing, so a value passed on the command line wins;
        // with a home of /home/u the fallback is /home/u/.mellanor.
        if (System.getProperty("ApplicationSupportDirectory") == null) {
            System.setProperty("ApplicationSupportDirectory",
                    new File(System.getProperty("user.home"), ".mellanor").getPath());
        }
        // The window is built later on the event dispatch thread, as Swing requires, and main
        // returns at once.
        EventQueue.invokeLater(new AppLauncher());
    }

    /**
     * These four fields are package-private so that AuthDialog can enable and disable the buttons
     * after a sign-in.
     */
    JList calendarList;
    JButton connectButton;
    JButton disconnectButton;
    JButton fetchButton;
    private JScrollPane calendarScroll;
    private JButton optionsButton;
    private JButton websiteButton;
    private JButton updatesButton;
    private JLabel statusLabel;
}
