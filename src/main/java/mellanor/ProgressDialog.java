/*
 * Undecorated wait dialog with a large label above a progress bar ranging from 0 to the
 * constructor's maxVal; callers advance it with setProgress.
 */
package mellanor;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class ProgressDialog extends JDialog {

    public ProgressDialog(java.awt.Frame parent, boolean modal, int maxVal) {
        super(parent, modal);
        // initComponents must run first, since it creates progressBar.
        initComponents();
        progressBar.setMinimum(0);
        progressBar.setMaximum(maxVal);
    }

    /**
     * Sets the bar value directly; JProgressBar keeps it within 0..maxVal, so with maxVal 200 a
     * value of 50 shows a quarter filled and 250 shows full.
     */
    public void setProgress( int i )
    {
        progressBar.setValue(i);
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
        contentPanel = new JPanel();
        messageLabel = new JLabel();
        progressBar = new JProgressBar();
        // With no title bar either, only code can hide or dispose this dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        setResizable(false);
        // With the window undecorated, this raised bevel is the dialog's visible edge; the panel
        // is non-opaque so the dialog background shows through.
        contentPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        contentPanel.setOpaque(false);
        // Style 0 is Font.PLAIN, at 18 points.
        messageLabel.setFont(new Font("Lucida Grande", 0, 18));
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setText("Please Wait....");
        // Label and bar share one column between container gaps; the bar prefers 277 pixels wide
        // and both may stretch.
        GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))
                    .addContainerGap()));
        // 84 pixels above the label, then a gap that prefers 89 pixels and takes any extra height,
        // keeping the bar at the bottom at its preferred height.
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentPanelLayout.createSequentialGroup()
                    .addGap(84, 84, 84)
                    .addComponent(messageLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 89, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // contentPanel fills the whole content pane in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // pack fixes the size from these preferences; the dialog is not resizable.
        pack();
    }

	private JLabel messageLabel;
	private JPanel contentPanel;
    private JProgressBar progressBar;
}
