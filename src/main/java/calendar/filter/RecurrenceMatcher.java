package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class RecurrenceMatcher implements Matcher{
	private boolean invert;
	
	/**
	 * Constructs a flexible matcher for recurring
	 *@param invert if true, only singles will be matched, if false only recurring events will be matched
	 */
	public RecurrenceMatcher(boolean invert){
		this.invert=invert;
	}
	
	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;		
		// A null recurrence marks a single event; any non-null list, even an empty one, counts as
		// recurring.
		if(ew.getEvent().getRecurrence()==null) return invert;
		return !invert;
	}
}
