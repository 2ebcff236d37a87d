/*
 * Message dialog with OK and Cancel that records how it was closed: result 1 for OK, 0 for Cancel,
 * Escape or the window's close button. OkActionListener, DialogCancelListener,
 * DialogWindowCloseListener and CancelKeyAction relay these events into this class, and each path
 * ends in closeWithResult. Callers show the dialog and read getResult after it closes; with modal
 * true that is after setVisible(true) returns.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Dialog for displaying a message to the user, with a customizable message
 */
public class UpdateCheckDialog extends JDialog {

	/**
	 * Stays 0 unless OK is pressed, so every other way out, and a dialog never shown, reads as 0.
	 */
	private int result = 0;

	public UpdateCheckDialog(java.awt.Frame parent, boolean modal,
			String message, boolean enableOK) {
		super(parent, modal);
		// initComponents runs first so messagePane and okButton exist before the constructor
		// touches them.
		initComponents();
		String cancelName = "cancel";
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// wherever focus sits inside the dialog.
		InputMap inputMap = getRootPane().getInputMap(
				JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), cancelName);
		getRootPane().getActionMap().put(cancelName, new CancelKeyAction(this));

		if (message != "")
			messagePane.setText(message);
		messagePane.setEditable(false);

		// With enableOK false the OK button cannot be clicked, leaving only the ways out that give
		// 0.
		if (!enableOK)
			okButton.setEnabled(false);
	}

	public int getResult() {
		return result;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		okButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel();
		scrollPane = new JScrollPane();
		messagePane = new JTextPane();
		setResizable(false);
		// Title-bar close goes through onWindowClosing, which sets result 0 and disposes.
		addWindowListener(new DialogWindowCloseListener(this));
		okButton.setText("OK");
		okButton.addActionListener(new OkActionListener(this));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new DialogCancelListener(this));
		contentPanel.setOpaque(false);
		scrollPane.setOpaque(false);
		messagePane.setEditable(false);
		messagePane.setBackground(new Color(238, 238, 238));
		messagePane.setText("No New Version Available. Check Again Soon!");
		// The pane is disabled below, so its text draws in the disabled text colour, set here to
		// black to stay readable.
		messagePane.setDisabledTextColor(new Color(0, 0, 0));
		messagePane.setEnabled(false);
		messagePane.setMargin(new Insets(15, 15, 15, 15));
		scrollPane.setViewportView(messagePane);
		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(contentPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						GroupLayout.Alignment.TRAILING,
						contentPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(scrollPane)
								.addContainerGap()));
		contentPanelLayout.setVerticalGroup(contentPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						contentPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(scrollPane,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The button row sits under the panel; a leading gap that prefers 232 pixels and can grow
		// pushes OK and Cancel to the right edge, and OK prefers 67 pixels wide.
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.TRAILING)
										.addComponent(contentPanel,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addGroup(
												layout.createSequentialGroup()
														.addGap(0,
																232,
																Short.MAX_VALUE)
														.addComponent(
																okButton,
																GroupLayout.PREFERRED_SIZE,
																67,
																GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(
																LayoutStyle.ComponentPlacement.RELATED)
														.addComponent(
																cancelButton)))
						.addContainerGap()));
		// Linked sizing gives both buttons the width of the wider one.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {
				cancelButton, okButton });
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(contentPanel, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(
								layout.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(cancelButton)
										.addComponent(okButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		// Enter in the dialog presses OK, through the same listener as a click.
		getRootPane().setDefaultButton(okButton);
		pack();
	}

	private JButton cancelButton;
	private JButton okButton;
	private JPanel contentPanel;
	private javax.swing.JScrollPane scrollPane;
	private JTextPane messagePane;

	/* package */void onOkPressed(ActionEvent e) {
		closeWithResult(1);
	}

	/* package */final void onCancelPressed(ActionEvent e) {
		closeWithResult(0);
	}

	/* package */void onWindowClosing(WindowEvent e) {
		closeWithResult(0);
	}

	/* package */void closeWithResult(int res) {
		// result is set before hiding so that code resuming after a modal setVisible(true) already
		// sees it; dispose releases the window, and getResult still works afterwards because it
		// only reads the field.
		result = res;
		setVisible(false);
		dispose();
	}

}
