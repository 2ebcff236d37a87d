package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import com.google.api.client.util.DateTime;

import mellanor.EventWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class DateRangeMatcher  implements Matcher{
	private Date startBound;
	private Date endBound;
	private String dateField;
	
	/**
	 * Constructs a flexible matcher for calendar events
	 * @param startBound date or datetime (depending on event kind and scope) bounding the earliest events in the filter range
	 * @param endBound date or datetime (depending on event kind and scope) bounding the latest events in the filter range
	 * @param dateField events selected from the start or created date/datetime
	 */
	public DateRangeMatcher(Date startBound,Date endBound,String dateField){
		this.startBound=startBound;
		this.endBound=endBound;
		this.dateField=dateField;
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
		EventWrapper ew=(EventWrapper)item;
		DateTime eventDate;
		
		// the end bound is inclusive, so extend it by one day
		Calendar cEnd=Calendar.getInstance();
		cEnd.setTime(endBound);
		// Example: endBound 10 March 00:00 gives dayAfterEnd 11 March 00:00, which the < test below
		// leaves out. The default time zone applies.
		cEnd.add(Calendar.DATE,1);
		Date dayAfterEnd = cEnd.getTime();
		
		// dateField must be non-null; only the exact string "start" selects the start, and
		// anything else means created.
		if (dateField.equals("start")){
			eventDate=ew.getEvent().getStart().getDateTime(); // can be null for all-day events
		} else {
			eventDate=ew.getEvent().getCreated();
		}
		// If the start datetime is not defined, fall back to the start date
		if (eventDate==null && dateField.equals("start")){
			DateTime adDate = ew.getEvent().getStart().getDate(); // field not null if it's an allday event 
			// getValue() is midnight UTC of the date; less the zone's offset it is local midnight,
			// as the bounds are, so both branches compare plain Dates against the same bounds.
			Date adDateDate = new Date(adDate.getValue() - TimeZone.getDefault().getOffset(adDate.getValue()));
			// startBound <= date < dayAfterEnd, so the whole end day is in.
			return adDateDate.compareTo(startBound)>=0 && adDateDate.compareTo(dayAfterEnd)<0;			
		}

		Date pureDate = new Date(eventDate.getValue());
		return pureDate.compareTo(startBound)>=0 && pureDate.compareTo(dayAfterEnd)<0;			

	}
	
}
