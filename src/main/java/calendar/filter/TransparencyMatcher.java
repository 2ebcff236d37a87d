package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

class TransparencyMatcher implements Matcher{
	private boolean invert;
	
	/**
	 * Constructs a flexible matcher for transparency
	 *@param invert whether to match transparency events only, or opaque events only
	 */
	public TransparencyMatcher(boolean invert){
		this.invert=invert;
	}
	
	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item) {
		EventWrapper ew=(EventWrapper)item;
		// Any value other than "transparent", including null, is treated as opaque, so it returns
		// true when invert is false.
		if(ew.getEvent().getTransparency()==null) return !invert; //default is opaque
		if(ew.getEvent().getTransparency().equals("transparent")) return invert; //we're interested in transparent events
		return !invert; //we're interested in opaque events
	}
}
