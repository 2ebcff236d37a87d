package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class CalendarMatcher implements Matcher{
	/**
	 * Holds the names compared with getCalendarName(); elements must be Strings or matching throws
	 * ClassCastException.
	 */
	private Set calendarIds=new HashSet();

	/*
	 * Constructs a flexible matcher for Google calendars
	 * @param calendars the calendars to select
	 */
	public CalendarMatcher(Collection calendars){
		calendarIds.addAll(calendars);
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
		EventWrapper ew=(EventWrapper)item;
		// Only reached with an empty set if the matcher is built directly; CalendarFilter never
		// does that.
		if(calendarIds.isEmpty()) return true; //match all
		String ewCal=ew.getCalendarName(); //get the ones we care about - the parent		
		for(Iterator it=calendarIds.iterator();it.hasNext();){
			String calid=(String)it.next();
			// An event without a calendar name never matches a non-empty set.
			if(ewCal!=null && ewCal.equals(calid)) return true;
		}		
		return false;
	}
	
}
