/*
 * Builds the Options form in a loop, adding one check box per preference index and putting a
 * "Duplicates match on:" heading before index 4. loadSettings fills the boxes from an
 * AppPreferences and Reset fills them from AppPreferences.DEFAULTS. Save copies the boxes into a
 * new AppPreferences and passes it to each callback in the order it was added, then closes the
 * dialog. LABELS, KEYS and DEFAULTS are all read at the same index, so a new option needs an entry
 * in each array at the same position; a LABELS array that is too short fails while the form is
 * being built.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Options form. One check box per key of AppPreferences, in the same order. Save hands the boxes'
 * values to every listener; Cancel saves nothing.
 */
public class PreferencesDialog extends JDialog {

    /**
     * Indexed like AppPreferences.KEYS; for example, LABELS[6] "Location" labels the box stored
     * under "dupeMatchLocation".
     */
    private static final String[] LABELS = {"Show warnings", "Preview resets the filters",
        "Closing the events window quits", "Disconnect on quit", "Title", "Description",
        "Location", "Start", "Guests can modify", "Repeat rule", "Busy/Free", "Privacy",
        "Calendar"};

    /**
     * A raw list; each entry is cast to ResultCallback when Save runs.
     */
    private final List listeners = new ArrayList();

    public PreferencesDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        dupeLabel = new JLabel();
        saveButton = new JButton();
        cancelButton = new JButton();
        resetButton = new JButton();

        setTitle("Options");
        setResizable(false);
        dupeLabel.setText("Duplicates match on:");
        saveButton.setText("Save");
        saveButton.addActionListener(new FirstActionRelay(this));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new SecondActionRelay(this));
        resetButton.setText("Reset");
        resetButton.addActionListener(new ThirdActionRelay(this));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The horizontal parallel group and the vertical sequential group are filled in the same
        // loop, so every box takes one column slot and one row.
        GroupLayout.ParallelGroup columns = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup().addContainerGap();
        for (int i = 0; i < boxes.length; i++) {
            // The first four are general options; the rest are the duplicate rules.
            if (i == 4) {
                // The heading goes into both groups just before box 4, which keeps the rows and
                // columns lined up.
                columns.addComponent(dupeLabel);
                rows.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(dupeLabel);
            }
            // The boxes array comes from its field initializer, which runs before the constructor
            // body calls initComponents, so here it already has KEYS.length slots.
            boxes[i] = new JCheckBox(LABELS[i]);
            columns.addComponent(boxes[i]);
            rows.addComponent(boxes[i]);
        }
        // The 18-pixel gap can stretch without limit, which pushes Reset to the left edge and
        // Cancel and Save to the right.
        columns.addGroup(layout.createSequentialGroup()
                .addComponent(resetButton)
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(cancelButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(saveButton));
        rows.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(resetButton)
                .addComponent(cancelButton)
                .addComponent(saveButton))
                .addContainerGap();
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(columns)
                .addContainerGap());
        layout.setVerticalGroup(rows);
        getRootPane().setDefaultButton(saveButton);
        pack();
    }

    void loadSettings(AppPreferences prefs) {
        for (int i = 0; i < boxes.length; i++) {
            // Assumes prefs.values has one entry per box, which holds for any AppPreferences
            // because both arrays are sized from KEYS.length.
            boxes[i].setSelected(prefs.values[i]);
        }
    }

    void addListener(ResultCallback listener) {
        listeners.add(listener);
    }

    final void onSave(ActionEvent evt) {
        // The no-argument constructor leaves every value false until the loop copies each box into
        // it.
        AppPreferences prefs = new AppPreferences();
        for (int i = 0; i < boxes.length; i++) {
            prefs.values[i] = boxes[i].isSelected();
        }
        // Every callback receives the same AppPreferences object.
        for (Object listener : listeners) {
            ((ResultCallback) listener).accept(prefs);
        }
        // Disposed only after all callbacks have returned, so the opener's modal setVisible is
        // still waiting while they run.
        dispose();
    }

    final void onCancel(ActionEvent evt) {
        // Nothing is written; because onOptionsClicked builds a new dialog each time, unsaved box
        // changes are lost.
        dispose();
    }

    /**
     * Puts the boxes back to the defaults; nothing is saved until Save.
     */
    final void onReset(ActionEvent evt) {
        for (int i = 0; i < boxes.length; i++) {
            // For example, box 1 goes back to DEFAULTS[1], false, and box 0 to true.
            boxes[i].setSelected(AppPreferences.DEFAULTS[i]);
        }
    }

    private final JCheckBox[] boxes = new JCheckBox[AppPreferences.KEYS.length];
    private JLabel dupeLabel;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton resetButton;
}
