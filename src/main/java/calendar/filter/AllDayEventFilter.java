package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

/**
 * Flexible matcher for selecting all day events
 */
public class AllDayEventFilter extends AbstractMatcherEditor{

	/**
	 * Installs the all-day matcher once, at construction; this editor fires no later change.
	 */
	public AllDayEventFilter(boolean reverse){
		fireChanged(new AllDayEventMatcher(reverse));
	}
}
