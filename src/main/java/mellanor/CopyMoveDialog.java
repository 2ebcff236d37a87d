/*
 * Lets the user choose a destination calendar and whether to act on highlighted events only, and
 * records which of Copy or Move was clicked. Each setVisible(true) rebuilds the calendar combo
 * from CalendarManager. Each button has its own small listener class that calls onCopy, onMove or
 * onCancel. onCopy and onMove share choose, which reads the form into the public fields and then
 * hides the dialog. Cancel, and closing from the title bar, only hide or dispose the dialog, so
 * destinationId and highlightedOnly keep their earlier values as well.
 */
package mellanor;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Copy/move form. The public fields hold the choice of the last Copy or Move click; action stays
 * as the caller set it when the dialog closes without one.
 */
public class CopyMoveDialog extends JDialog {

    /**
     * Empty until choose writes "copy" or "move".
     */
    public String action = "";
    /**
     * Looked up by position: the combo's selected index is used directly as an index into
     * CalendarManager.getCalendars().
     */
    public String destinationId = "";
    /**
     * The check box's state at the moment Copy or Move was clicked.
     */
    public boolean highlightedOnly = false;

    public CopyMoveDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
        destinationLabel = new JLabel();
        calendarCombo = new JComboBox();
        highlightedBox = new JCheckBox();
        copyButton = new JButton();
        moveButton = new JButton();
        cancelButton = new JButton();
        // Closing from the title bar sets no action.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Copy/Move");
        setResizable(false);
        destinationLabel.setText("Destination calendar:");
        highlightedBox.setText("Highlighted events only (otherwise all visible events)");
        copyButton.setText("Copy");
        copyButton.addActionListener(new CopyActionListener(this));
        moveButton.setText("Move");
        moveButton.addActionListener(new MoveActionListener(this));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new CopyMoveCancelActionListener(this));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The combo starts at 300 pixels wide and stretches with the dialog; the button row is
        // aligned to the trailing edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(destinationLabel)
                        .addComponent(calendarCombo, 0, 300, Short.MAX_VALUE)
                        .addComponent(highlightedBox)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(cancelButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(copyButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(moveButton)))
                    .addContainerGap()));
        // The combo is held at its preferred height; the fixed 18-pixel gap separates the check
        // box from the buttons.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(destinationLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(calendarCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(highlightedBox)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(cancelButton)
                        .addComponent(copyButton)
                        .addComponent(moveButton))
                    .addContainerGap()));
        pack();
    }

    /**
     * The calendars are listed by name afresh each time the dialog opens.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // A fresh model on each opening shows calendars added or removed since the last time.
            // Its order follows getCalendars(), which choose depends on to map an index back to an
            // id.
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            for (ReleaseInfo calendar : CalendarManager.getCalendars()) {
                model.addElement(calendar.getName());
            }
            calendarCombo.setModel(model);
        }
        // The model is set before the super call, so a modal dialog is already filled when this
        // call starts blocking.
        super.setVisible(visible);
    }

    /**
     * Copies the choice into the public fields before hiding, so a caller blocked in a modal
     * setVisible(true) can read them once it returns.
     */
    /* package */ final void choose(String newAction) {
        action = newAction;
        // For example, with the third name selected, index 2 picks getCalendars().get(2) and
        // stores its id.
        destinationId = CalendarManager.getCalendars().get(calendarCombo.getSelectedIndex()).getId();
        highlightedOnly = highlightedBox.isSelected();
        // Goes through the override with false, so the calendar list is not rebuilt; for a modal
        // dialog this releases the caller's setVisible(true).
        setVisible(false);
    }

    /* package */ final void onCopy(ActionEvent e) {
        choose("copy");
    }

    /* package */ final void onMove(ActionEvent e) {
        choose("move");
    }

    /* package */ final void onCancel(ActionEvent e) {
        // Hides the dialog without touching action, destinationId or highlightedOnly.
        setVisible(false);
    }

    private JLabel destinationLabel;
    private JComboBox calendarCombo;
    private JCheckBox highlightedBox;
    private JButton copyButton;
    private JButton moveButton;
    private JButton cancelButton;
}
