package mellanor;

/**
 * Warns before Sync that the changes are written to Google Calendar. getResult is 1 after OK.
 */
public class BackupWarningDialog extends UpdateCheckDialog {

    public BackupWarningDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "The changes will now be written to your Google Calendar and can't be undone. "
                + "Back up your calendars first if you may want them back. Click OK to sync.", true);
    }
}
