package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class DefaultVisibilityMatcher implements Matcher{

	/**
	 * Constructs a flexible matcher for determining default visibility events
	 */
	public DefaultVisibilityMatcher(){
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;
		// A missing visibility counts as default, so events without the field match.
		if (ew.getEvent().getVisibility()==null) return true;
		if (ew.getEvent().getVisibility().equals("default")) return true;
		return false;
	}
	
}
