/*
 * Shows a modal prompt before the browser sign-in and keeps the main window it came from, so that
 * onAuthorizeClicked can reach that window's buttons and dialog slot. onAuthorizeClicked takes the
 * dialog as owner and asks CalendarManager.authorize for access. When access is granted, it sets
 * the shared connected flag, closes the prompt, switches the main window's buttons and loads the
 * calendars behind a ProgressDialog. When access is refused, the prompt stays open and shows a
 * retry message.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Asks the user to grant the program access to their Google Calendar in the browser.
 */
public class AuthDialog extends JDialog {

    final MellaNor toolkit;

    public AuthDialog(MellaNor parent) {
        // The true argument makes the dialog modal, so onConnectClicked's setVisible(true) does
        // not return until the prompt is disposed.
        super(parent, true);
        toolkit = parent;
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        messageLabel = new JLabel();
        authorizeButton = new JButton();

        setTitle("Connect");
        setResizable(false);
        messageLabel.setText("<html>Your browser will open so that you can grant MellaNor access<br>to your Google Calendar.</html>");
        authorizeButton.setText("Authorize");
        authorizeButton.addActionListener(new ActionHandler(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(messageLabel)
                .addComponent(authorizeButton))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(authorizeButton)
                .addContainerGap())
        );
        // Enter presses Authorize.
        getRootPane().setDefaultButton(authorizeButton);
        pack();
    }

    /**
     * On success the calendars load behind a progress dialog, which CalendarLoadWorker's done()
     * disposes. On failure only the message changes.
     */
    static void onAuthorizeClicked(AuthDialog owner, ActionEvent evt) {
        if (CalendarManager.authorize()) {
            // Set before the prompt closes, so the status is already true when the progress dialog
            // appears.
            MellaNor.connected = true;
            owner.dispose();
            MellaNor toolkit = owner.toolkit;
            // Connect is disabled so a second sign-in cannot start while connected;
            // onDisconnectClicked turns these three buttons back.
            toolkit.connectButton.setEnabled(false);
            toolkit.disconnectButton.setEnabled(true);
            toolkit.fetchButton.setEnabled(true);
            // Kept in the main window's shared dialog field instead of a local, so it outlives
            // this method.
            toolkit.dialog = new ProgressDialog(toolkit, true, 0);
            toolkit.dialog.setLocationRelativeTo(toolkit);
            // The worker starts before the modal dialog blocks this thread.
            new CalendarLoadWorker(toolkit).execute();
            toolkit.dialog.setVisible(true);
        } else {
            owner.messageLabel.setText("Authorization failed. Please try again.");
            // The new message has a different length from the old one, so the dialog is packed
            // again to fit it.
            owner.pack();
        }
    }

    private JButton authorizeButton;
    private JLabel messageLabel;
}
