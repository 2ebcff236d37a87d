package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Date;

/**
 * Flexible matcher for selecting events in a specific range of dates
 */
public class DateRangeFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for calendar events
	 * @param startBound date or datetime (depending on event kind and scope) bounding the earliest events in the filter range
	 * @param endBound date or datetime (depending on event kind and scope) bounding the latest events in the filter range
	 * @param type events selected from the start or created date/datetime
	 */
	public DateRangeFilter(Date startBound,Date endBound,String type){
		// dateField "start" filters on the event start; any other value filters on the created
		// time. Both bounds must be non-null.
		fireChanged(new DateRangeMatcher(startBound,endBound,type));
	}

}
