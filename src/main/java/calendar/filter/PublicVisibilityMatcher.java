package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class PublicVisibilityMatcher  implements Matcher{

	/**
	 * Constructs a flexible matcher for determining public visibility events
	 */
	public PublicVisibilityMatcher(){
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;			
		// Missing visibility is not public; only the exact string "public" matches,
		// case-sensitive.
		if (ew.getEvent().getVisibility()==null) return false;
		if (ew.getEvent().getVisibility().equals("public")) return true;
		return false;
	}
}
