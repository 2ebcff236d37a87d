package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

/**
 * Matches on whether the event's start has a date value; invert flips the result.
 */
class AllDayEventMatcher implements Matcher{
	private boolean invert;

	/**
	 * Constructs a flexible matcher for determining all day events
	 * @param invert whether to match all day events or all non-all day events
	 */
	public AllDayEventMatcher(boolean invert){
		this.invert=invert;
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;	
		// Null items never match, whatever invert is.
		if(ew==null) return false;
		// A null start date returns !invert; past this line the date is set, so the next return
		// always equals invert.
		if(ew.getEvent().getStart().getDate()==null) return !invert; //special case, the date is only filled if its an entire day event
		return invert!=(ew.getEvent().getStart().getDate()==null);
	}
	
}
