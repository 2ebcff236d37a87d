/*
 * Collects find-and-replace settings: search and replace text, which fields to match (titles,
 * descriptions, locations), case and whole-word flags, and a scope. Pressing Replace copies every
 * widget's state into the public fields and hides the dialog; Cancel hides it and changes no
 * field. Callers show the dialog and read the public fields after it hides, which for a modal
 * dialog is when setVisible(true) returns. The dialog is hidden rather than disposed, so it can be
 * shown again with the widgets as the user left them.
 */
package mellanor;

import ca.odell.glazedlists.FilterList;

import java.awt.event.ActionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class FindReplaceDialog extends JDialog {

    public FilterList filterList;
    /**
     * Within this class only applyAndHide writes these; until Replace is first pressed they keep
     * their initial values.
     */
    public String searchText = "";
    public String replaceText = "";
    public boolean caseSensitive = false;
    public boolean matchWholeWord = false;
    /**
     * Empty until the first Replace, then one of the three strings set on scopeCombo.
     */
    public String selectedScope = "";

    /**
     * These read false until Replace is pressed, even though all three check boxes start selected.
     */
    public boolean matchTitles = false;
    public boolean matchDescriptions = false;
    public boolean matchLocations = false;

    private JCheckBox caseSensitiveBox;
    private JCheckBox descriptionsBox;
    private JButton cancelButton;
    private JLabel searchLabel;
    private JLabel replaceLabel;
    private JPanel buttonPanel;
    private JCheckBox locationsBox;
    private JCheckBox wholeWordBox;
    private JButton replaceButton;
    private JComboBox scopeCombo;
    private JTextField replaceField;
    private JTextField searchField;
    private JCheckBox titlesBox;

    /**
     * modal is passed straight to JDialog; all widgets exist and the dialog is packed once the
     * constructor returns.
     */
    public FindReplaceDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
        // Every widget is created before any is configured or laid out, since the GroupLayout
        // calls below refer to all of them.
        buttonPanel = new JPanel();
        searchField = new JTextField();
        replaceField = new JTextField();
        searchLabel = new JLabel();
        replaceLabel = new JLabel();
        replaceButton = new JButton();
        titlesBox = new JCheckBox();
        descriptionsBox = new JCheckBox();
        locationsBox = new JCheckBox();
        caseSensitiveBox = new JCheckBox();
        wholeWordBox = new JCheckBox();
        scopeCombo = new JComboBox<>();
        cancelButton = new JButton();
        // Closing from the title bar disposes the dialog and copies nothing into the public
        // fields.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        searchLabel.setText("Search For:");
        replaceLabel.setText("Replace With");
        replaceButton.setText("Replace");
        // Each button gets its own small listener class that calls back into this dialog: Replace
        // into applyAndHide, Cancel into cancel.
        replaceButton.addActionListener(new ReplaceActionListener(this));
        // Titles, descriptions and locations start checked; case-sensitive and whole-word start
        // clear.
        titlesBox.setSelected(true);
        titlesBox.setText("Titles");
        descriptionsBox.setSelected(true);
        descriptionsBox.setText("Descriptions");
        locationsBox.setSelected(true);
        locationsBox.setText("Locations");
        caseSensitiveBox.setText("Case Sensitive");
        wholeWordBox.setText("Match Whole Word");
        // applyAndHide stores the selected item's string, so callers compare selectedScope against
        // these exact texts.
        scopeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "All Events On All Calendars", "All Visible", "All Highlighted" }));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new FindCancelActionListener(this));
        // Horizontally the panel has two groups in parallel: the padded block of labels, fields,
        // scope row and match check boxes, and the case and whole-word row, which has no container
        // gaps and so begins at the panel's left edge. The two labels share a column, so both text
        // fields start 18 pixels past the wider label.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        // Vertically the rows run: title, description and location boxes; search; replace; 18
        // pixels; case and whole-word boxes; 32 pixels; scope, Cancel and Replace, each row
        // baseline-aligned.
        buttonPanel.setLayout(buttonPanelLayout);
        // The scope combo may grow to Short.MAX_VALUE wide and soaks up extra width, while Cancel and
        // Replace keep their preferred sizes. The trailing gaps on the last two rows do the same
        // for the check boxes.
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                            .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(searchLabel)
                                .addComponent(replaceLabel))
                            .addGap(18, 18, 18)
                            .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(replaceField)
                                .addComponent(searchField)))
                        .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                            .addComponent(scopeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(18, 18, 18)
                            .addComponent(cancelButton)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(replaceButton))
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                            .addComponent(titlesBox)
                            .addGap(18, 18, 18)
                            .addComponent(descriptionsBox)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(locationsBox)
                            .addGap(0, 0, Short.MAX_VALUE)))
                    .addContainerGap())
            .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(caseSensitiveBox)
                .addGap(18, 18, 18)
                .addComponent(wholeWordBox)
                .addGap(0, 174, Short.MAX_VALUE)));
        // The PREFERRED_SIZE bounds pin each text field to its preferred height, so only the trailing
        // container gap can stretch.
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(buttonPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(titlesBox)
                        .addComponent(descriptionsBox)
                        .addComponent(locationsBox))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(searchLabel))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(replaceLabel)
                        .addComponent(replaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(caseSensitiveBox)
                        .addComponent(wholeWordBox))
                    .addGap(32, 32, 32)
                    .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(replaceButton)
                        .addComponent(scopeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cancelButton))
                    .addContainerGap(18, Short.MAX_VALUE)));
        // The content pane wraps buttonPanel with container gaps on all four sides.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The PREFERRED_SIZE maximum holds the panel at its preferred width. The dialog is not resizable
        // anyway.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()));
        // Vertically the panel may stretch up to Short.MAX_VALUE between the top and bottom gaps.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap()));
        // pack sets the dialog to its preferred size, which stays its size because it is not
        // resizable.
        pack();
    }


    /* package */ final void applyAndHide(ActionEvent e) {
        // Reads every widget afresh on each Replace, overwriting all eight public fields together.
        searchText = searchField.getText();
        replaceText = replaceField.getText();
        caseSensitive = caseSensitiveBox.isSelected();
        matchWholeWord = wholeWordBox.isSelected();
        // A DefaultComboBoxModel built from an array selects its first item, so a selection exists
        // before the user picks one.
        selectedScope = scopeCombo.getSelectedItem().toString();

        matchTitles = titlesBox.isSelected();
        matchDescriptions = descriptionsBox.isSelected();
        matchLocations = locationsBox.isSelected();


        // Hiding, not disposing, keeps the widgets' contents for the next showing; for a modal
        // dialog this also returns control to the code that showed it.
        setVisible(false);
    }


    /* package */ final void cancel(ActionEvent e) {
        // Leaves every public field as it was, while the widgets keep whatever was typed, so a
        // later Replace picks that up.
        setVisible(false);
    }

}
