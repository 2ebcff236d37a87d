package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting public events
 */
public class PublicVisibilityFilter extends AbstractMatcherEditor{

	/**
	 * Installs a fixed matcher; this filter takes no parameters.
	 */
	public PublicVisibilityFilter(){
		fireChanged(new PublicVisibilityMatcher());
	}

}
