package mellanor;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.border.SoftBevelBorder;

/**
 * An undecorated "Please Wait" dialog whose bar runs from 0 to the maxVal given at construction.
 */
public class ProgressDialog extends JDialog {

    public ProgressDialog(java.awt.Frame parent, boolean modal, int maxVal) {
        super(parent, modal);
        initComponents();
        // The range is set after initComponents because progressBar does not exist before it runs.
        progressBar.setMinimum(0);
        progressBar.setMaximum(maxVal);
    }

    public void setProgress( int i )
    {
        // The default bounded model clamps values outside 0..maxVal to the nearest end.
        progressBar.setValue(i);
    }

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
        contentPanel = new JPanel();
        messageLabel = new JLabel();
        progressBar = new JProgressBar();
        // 0 is DO_NOTHING_ON_CLOSE. With no title bar either, only code can hide or dispose this
        // dialog.
        setDefaultCloseOperation(0);
        setUndecorated(true);
        setResizable(false);
        contentPanel.setBorder(new SoftBevelBorder(0));
        contentPanel.setOpaque(false);
        messageLabel.setFont(new Font("Lucida Grande", 0, 18));
        messageLabel.setHorizontalAlignment(0);
        messageLabel.setText("Please Wait....");
        GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(messageLabel, -1, -1, 32767)
                        .addComponent(progressBar, -1, 277, 32767))
                    .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addGap(84, 84, 84)
                    .addComponent(messageLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 89, 32767)
                    .addComponent(progressBar, -2, -1, -2)
                    .addContainerGap()));
        GroupLayout layout1 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout1);
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767));
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, -1, -1, 32767));
        pack();
    }

	private JLabel messageLabel;
	private JPanel contentPanel;
    private JProgressBar progressBar;
}
