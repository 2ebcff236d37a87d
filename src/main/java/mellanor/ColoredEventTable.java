/*
 * Paints each unselected row of the event table by the state of its EventWrapper. The wrapper is
 * looked up in owner.filteredEvents by the view row index, so table rows must line up with that
 * list.
 */
package mellanor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class ColoredEventTable extends JTable {
	final MainWindow owner;
	
	ColoredEventTable(MainWindow main_window) {
    	this.owner = main_window;
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex) {
	    Component c = super.prepareRenderer(renderer, rowIndex, columnIndex);

	    if(!isRowSelected(rowIndex)) {
	    	EventWrapper e = owner.filteredEvents.get(rowIndex); 
	    	// The renderer component is reused across cells, so it is reset first; otherwise a
	    	// color set for an earlier row would carry over.
	    	c.setBackground(this.getBackground());
	    	if(e.isFrozen()) {
	    		c.setBackground(Color.GREEN);
	    	} else if(e.isSelected()) {
	    		c.setBackground(Color.RED);
	    	}else {
	    		// Later assignments win here: marked or checked overrides changed or diverged,
	    		// which in turn overrides the gray start cell of an event that has no time.
	    		if(e.getEvent().getStart().getDateTime() == null && columnIndex == 0) c.setBackground(Color.LIGHT_GRAY);
	    	
		    	if(e.isChanged()) c.setBackground(Color.YELLOW);
                        else{ if(e.isDiverged()) c.setBackground(Color.ORANGE); };
                        if(e.isMarked()) c.setBackground(Color.CYAN);
                        else {if(e.isChecked()) c.setBackground(Color.MAGENTA);};
                       
	    	}

	    }

	    return c;
	}

}
