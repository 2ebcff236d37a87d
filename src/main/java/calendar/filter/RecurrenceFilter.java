package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting recurring (or single) events
 */
public class RecurrenceFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for recurring
	 *@param invert if true, only singles will be matched, if false only recurring events will be matched
	 */
	public RecurrenceFilter(boolean invert){
		// invert true keeps single events, and false keeps recurring ones.
		fireChanged(new RecurrenceMatcher(invert));
	}

}
