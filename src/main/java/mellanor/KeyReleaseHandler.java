package mellanor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyReleaseHandler extends KeyAdapter {
	final MainWindow owner;

	 /**
	  * Key releases go to the owner's onFilterTextKey.
	  */
	 KeyReleaseHandler(MainWindow owner) {
		this.owner = owner;
	  }

	 @Override
	 public void keyReleased(KeyEvent e) {
	    this.owner.onFilterTextKey(e);
	  }
}
