/*
 * Supplies a fixed list of five placeholder strings to a Swing list; size and elements come
 * straight from the items array.
 */
package mellanor;

import javax.swing.AbstractListModel;

class DemoListModel extends AbstractListModel {
	final MainWindow owner;
	DemoListModel(MainWindow mainWindow) {
    	this.owner = mainWindow;
	   }
		
	    String items[] = {"Item 1", "Item 2", "Item 3",
	                      "Item 4", "Item 5"};

	    @Override
	    public int getSize() {
	        return items.length;
	    }

	    @Override
	    public Object getElementAt(int i) {
	        return items[i];
	    }
}
