package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting transparent or opaque events
 */
public class TransparencyFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for transparency
	 *@param reverse whether to reverse the matching (match transparency events only, or opaque events only)
	 */
	public TransparencyFilter(boolean reverse){
		// reverse false keeps opaque events; reverse true keeps only transparent ones.
		fireChanged(new TransparencyMatcher(reverse));
	}

}
