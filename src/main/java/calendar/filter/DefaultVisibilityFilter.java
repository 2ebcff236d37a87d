package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting events with default visibility
 */
public class DefaultVisibilityFilter extends AbstractMatcherEditor{

	/**
	 * Installs a fixed matcher; this filter takes no parameters.
	 */
	public DefaultVisibilityFilter(){
		fireChanged(new DefaultVisibilityMatcher());
	}

}
