package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class EventStatusMatcher   implements Matcher {
	
	/**
	 * Constructs a flexible matcher for calendar events
	 */
	public EventStatusMatcher(){
	}
	
	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
	    EventWrapper ew=(EventWrapper)item;
		// Frozen is checked first and excludes the event even when any other flag is set.
		if(ew.isFrozen()) return false;
		if(ew.isSelected()) return true;
		if(ew.isChanged() || ew.isMarked() || ew.isChecked()){
			return true;
		}
		return false;
	}
}
