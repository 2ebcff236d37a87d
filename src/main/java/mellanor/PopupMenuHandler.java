package mellanor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuHandler implements PopupMenuListener {
	final MainWindow owner;

	 /**
	  * Show and hide events go to the owner's onActionMenuOpening and onActionMenuClosing; cancel
	  * does nothing here.
	  */
	 PopupMenuHandler(MainWindow owner) {
		this.owner = owner;
	  }

	  @Override
	  public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
	    owner.onActionMenuOpening(evt);
	  }
	  @Override
	  public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
	    owner.onActionMenuClosing(evt);
	  }
	  @Override
	  public void popupMenuCanceled(PopupMenuEvent evt) {}
}
