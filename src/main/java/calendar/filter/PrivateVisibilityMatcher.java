package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class PrivateVisibilityMatcher implements Matcher{

	/**
	 * Constructs a flexible matcher for determining private visibility events
	 */
	public PrivateVisibilityMatcher(){
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;
		
		// A missing visibility never counts as private.
		if (ew.getEvent().getVisibility()==null) return false;
		// Both "private" and "confidential" count as private; the comparison is case-sensitive.
		if (ew.getEvent().getVisibility().equals("private") || ew.getEvent().getVisibility().equals("confidential")){
			return true;
		}
		return false;
	}
	
}
