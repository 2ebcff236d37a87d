package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting private events
 */
public class PrivateVisibilityFilter extends AbstractMatcherEditor{

	/**
	 * Installs a fixed matcher; this filter takes no parameters.
	 */
	public PrivateVisibilityFilter(){
		fireChanged(new PrivateVisibilityMatcher());
	}

}
