package mellanor;

/**
 * Warns before going back to the calendars that changes not yet synced are dropped. getResult is 1
 * after OK.
 */
public class BackWarningDialog extends UpdateCheckDialog {

    public BackWarningDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Changes that are not synced to Google Calendar will be lost.", true);
        pack();
    }
}
