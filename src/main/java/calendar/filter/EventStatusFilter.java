package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting events by their status flags
 */
public class EventStatusFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for calendar events
	 */
	public EventStatusFilter(){
		// Fixed matcher over the wrapper's status flags; no parameters.
		fireChanged(new EventStatusMatcher());
	}

}
