/*
 * Passes each action event, together with the AuthDialog given at construction, to the static
 * AuthDialog.onAuthorizeClicked.
 */
package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionHandler implements ActionListener {
	final AuthDialog owner;
	
	ActionHandler(AuthDialog owner) {
	    this.owner = owner;
	  }

	  @Override
	  public void actionPerformed(ActionEvent evt) {
	    AuthDialog.onAuthorizeClicked(this.owner, evt);
	  }
}
