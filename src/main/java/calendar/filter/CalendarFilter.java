package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Collection;

/**
 * Flexible matcher for selecting calendars
 *@see calendar.filter.CalendarMatcher
 */
public class CalendarFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for Google calendars
	 * @param calendars the calendars to select
	 */
	public CalendarFilter(Collection calendars){
		// A null or empty collection installs match-all instead of a matcher, so every event
		// passes.
		if(calendars==null || calendars.isEmpty()){
			fireMatchAll();
		}
		else{
			fireChanged(new CalendarMatcher(calendars));
		}
	}

}
