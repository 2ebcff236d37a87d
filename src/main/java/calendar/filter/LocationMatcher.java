package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

class LocationMatcher implements Matcher{
	/**
	 * Duplicate terms collapse in the set; iteration order is unspecified, which is harmless
	 * because any hit returns true.
	 */
	private Set values=new HashSet();
	private boolean caseSensitive;
	

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param location the search terms to use on the event locations; the location match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public LocationMatcher(Collection location, boolean caseSensitive){
		values.addAll(location);
		this.caseSensitive=caseSensitive;
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
		EventWrapper ew=(EventWrapper)item;
		
		if(values.isEmpty()) return true; //match all
		
		String ewLocation=ew.getEvent().getLocation(); //get the ones we care about
		
		for(Iterator it=values.iterator();it.hasNext();){
			String target=(String)it.next(); //try our targets to see if there is a match
			
			// An empty term always matches: here for a blank location, and below because every
			// non-null string contains "".
			if((ewLocation==null || ewLocation.equals("")) && target.equals("")){
				return true;
			}
			if(caseSensitive){
				if(ewLocation!=null && ewLocation.contains(target)){ //both must have something in them
					return true;
				}
			}
			else{
				// Locale.ROOT keeps lower-casing independent of the default locale.
				if(ewLocation!=null && ewLocation.toLowerCase(Locale.ROOT).contains(target.toLowerCase(Locale.ROOT))){ //both must have something in them
					return true;
				}
			}
		}
		
		return false; //no matches
	}
}
