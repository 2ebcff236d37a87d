package mellanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseHandler extends KeyAdapter {
	final MainWindow owner;

	 /**
	  * Key releases go to MainWindow's static handler along with this owner.
	  */
	 KeyReleaseHandler(MainWindow owner) {
		this.owner = owner;
	  }

	 @Override
	 public void keyReleased(KeyEvent e) {
	    this.owner.onFilterTextKey(e);
	  }
}
