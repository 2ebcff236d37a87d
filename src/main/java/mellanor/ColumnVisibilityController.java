/*
 * Lets the user show and hide table columns from a popup menu on the table header. A popup trigger
 * builds one check box item per model column, and toggling an item reaches actionPerformed, which
 * either removes that column from the column model or re-adds it at its model-order position.
 * Re-added columns are the same TableColumn objects, taken from a map built once. Hidden model
 * indexes go into a static list that hideColumns resets and getHiddenColumns reads.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/** A helper class for controlling the visible columns of a table */
public class ColumnVisibilityController extends java.awt.event.MouseAdapter
implements java.awt.event.ActionListener {

    JTable table;

    /**
     * Model indexes whose menu items are disabled; Arrays.binarySearch searches it, so it must be
     * sorted ascending. Null becomes {0} on the first popup.
     */
    int[] fixedColumns;

    /**
     * Static, so every controller shares this one list of Integer model indexes.
     */
    static List hiddenModelIndexes = new ArrayList();

    Map columnsByIndex = null;

    private boolean isColumnVisible(TableColumnModel cm, int i) {
        for (int j = 0; j < cm.getColumnCount(); j++)
            if (cm.getColumn(j).getModelIndex() == i)
                return true;
        return false;
    }

    /**
     * Popup triggers come on press on some platforms and on release on others, so all three
     * handlers pass to showPopupMenu, which ignores other events.
     */
    public void mouseReleased(java.awt.event.MouseEvent e) {
        showPopupMenu(e);
    }

    public void mousePressed(java.awt.event.MouseEvent e) {
        showPopupMenu(e);
    }

    public void mouseClicked(java.awt.event.MouseEvent e) {
        showPopupMenu(e);
    }

    private void showPopupMenu(java.awt.event.MouseEvent e) {
        if (!e.isPopupTrigger())
            return;

        JTableHeader header = (JTableHeader) e.getComponent();
        JTable table = header.getTable();
        TableModel tm = table.getModel();
        TableColumnModel cm = table.getColumnModel();

        if (fixedColumns == null)
            fixedColumns = new int[] { 0 }; // by default, the first column is fixed

        JPopupMenu jm = new JPopupMenu();

        // one check box item per model column
        ensureColumnMap();
        for (int i = 0; i < tm.getColumnCount(); i++) {
            javax.swing.JCheckBoxMenuItem jmi = new javax.swing.JCheckBoxMenuItem(tm.getColumnName(i));
            jmi.setSelected(isColumnVisible(cm, i));
            // binarySearch returns a negative value when i is absent, so only fixed columns get a
            // disabled item.
            jmi.setEnabled(Arrays.binarySearch(fixedColumns, i) < 0);
            jmi.putClientProperty("ColumnIndex", new Integer(i));
            jmi.addActionListener(this);
            jm.add(jmi);
        }

        jm.show(header, e.getX(), e.getY());
    }

    /**
     * Built only once, on first use, keyed by model index. Both hideColumns and actionPerformed
     * call it before removing a column, so it reads the column model while every column is in it.
     */
    private void ensureColumnMap() {
        TableModel tm = table.getModel();
        TableColumnModel cm = table.getColumnModel();
        if (columnsByIndex == null) {
            columnsByIndex = new HashMap();
            for (int i = 0; i < tm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                columnsByIndex.put(
                        new Integer(col.getModelIndex()),
                        col);
            }
        }
    }

    public static int[] getHiddenColumns() {
        return toIntArray(hiddenModelIndexes);
    }

    static public int[] toIntArray(List l) {
        int[] rv = new int[l.size()];
        for (int i = 0; i < rv.length; i++)
            rv[i] = ((Integer) l.get(i)).intValue();
        return rv;
    }

    /**
     * Shows or hides the column of the menu item that was toggled.
     */
    public void actionPerformed(ActionEvent ae) {
        ensureColumnMap();
        javax.swing.JMenuItem jmi = (javax.swing.JMenuItem) ae.getSource();
        Integer colIndex = (Integer) jmi.getClientProperty("ColumnIndex");
        TableColumnModel cm = table.getColumnModel();
        // The item's check state has already flipped when this runs, so unselected means the user
        // just hid the column.
        if (!jmi.isSelected()) {
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                if (col.getModelIndex() == colIndex.intValue()) {
                    cm.removeColumn(col);
                    hiddenModelIndexes.add(new Integer(col.getModelIndex()));
                    return;
                }
            }
        } else {
            table.addColumn((TableColumn) columnsByIndex.get(colIndex));

            // colIndex is an Integer, so this calls remove(Object) and drops the first equal entry
            // rather than removing by position.
            hiddenModelIndexes.remove(colIndex);

            // The sentinels mark "none found"; the loop skips the last view column, the one just
            // appended, and keeps the nearest visible model indexes below and above colIndex.
            int priorIndex = Integer.MIN_VALUE;
            int nextIndex = Integer.MAX_VALUE;

            // Iterate over the columns and check the model index
            for (int i = 0; i < table.getColumnCount() - 1; i++) {
                TableColumn col = cm.getColumn(i);
                if (colIndex.intValue() > col.getModelIndex())
                    priorIndex = Math.max(priorIndex, col.getModelIndex());
                if (colIndex.intValue() < col.getModelIndex())
                    nextIndex = Math.min(nextIndex, col.getModelIndex());
            }

            int targetIndex = -1;
            // Example: model columns 0 to 4 with 2 hidden give view 0,1,3,4; showing 2 appends it
            // at view 4, priorIndex is 1 and nextIndex 3, so targetIndex is view(1)+1 = 2 and the
            // move yields 0,1,2,3,4. With no lower column visible, it takes the slot of the next
            // higher one.
            if (priorIndex != Integer.MIN_VALUE)
                targetIndex = table.convertColumnIndexToView(priorIndex) + 1;
            else
                targetIndex = table.convertColumnIndexToView(nextIndex);

            // Move the column into the correct place
            table.moveColumn(table.getColumnCount() - 1, targetIndex);
        }
    }

    public ColumnVisibilityController(JTable table) {
        this.table = table;
        table.getTableHeader().addMouseListener(this);
    }

    /**
     * Stored as given, not sorted; the binarySearch in showPopupMenu needs ascending order.
     */
    public void setFixedColumns(int[] fixedColumns) {
        this.fixedColumns = fixedColumns;
    }

    /** Hide the specified columns */
    public void hideColumns(int[] modelIndices) {
        ensureColumnMap();
        TableColumnModel cm = table.getColumnModel();

        TableColumn[] columns = new TableColumn[modelIndices.length];
        hiddenModelIndexes.clear();
        int i = 0;
        // Walks the view once and matches modelIndices in sequence, so they must be listed in the
        // order their columns appear in the view; {1,3} on view 0..4 matches at j=1, then at j=3,
        // and breaks.
        for (int j = 0; i < modelIndices.length && j < cm.getColumnCount(); j++) {
            TableColumn tc = cm.getColumn(j);
            if (tc.getModelIndex() == modelIndices[i]) {
                hiddenModelIndexes.add(new Integer(tc.getModelIndex()));
                columns[i++] = tc;
                if (i >= modelIndices.length)
                    break;
            }
        }

        // Removal waits until the scan ends, because removing inside the loop would shift view
        // positions under j.
        for (TableColumn col : columns) {
            cm.removeColumn(col);
        }

    }
}
