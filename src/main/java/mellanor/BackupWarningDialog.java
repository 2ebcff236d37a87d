package mellanor;

/**
 * Warns before Sync that the changes are written to Google Calendar. getResult is 1 after OK.
 */
public class BackupWarningDialog extends UpdateCheckDialog {

    public BackupWarningDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, "Sync writes the changes to Google Calendar. This can't be undone.", true);
        pack();
    }
}
