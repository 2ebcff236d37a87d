package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

class DescriptionMatcher implements Matcher{
	/**
	 * Duplicate terms collapse in the set; iteration order is unspecified, which is harmless
	 * because any hit returns true.
	 */
	private Set values=new HashSet();
	private boolean caseSensitive;

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param description the search terms to use on the event descriptions; the description match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public DescriptionMatcher(Collection description, boolean caseSensitive){
		values.addAll(description);
		this.caseSensitive=caseSensitive;
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
		EventWrapper ew=(EventWrapper)item;
		
		if(values.isEmpty()) return true; //match all
		
		String ewDescription=ew.getEvent().getDescription(); //get the ones we care about
		
		for(Iterator it=values.iterator();it.hasNext();){
			String target=(String)it.next(); //try our targets to see if there is a match
			
			// An empty term always matches: here for a blank description, and below because every
			// non-null string contains "".
			if((ewDescription==null || ewDescription.equals("")) && target.equals("")){
				return true;
			}
			if(caseSensitive){
				if(ewDescription!=null && ewDescription.contains(target)){ //both must have something in them
					return true;
				}
			}
			else{
				// Locale.ROOT keeps lower-casing independent of the default locale.
				if(ewDescription!=null && ewDescription.toLowerCase(Locale.ROOT).contains(target.toLowerCase(Locale.ROOT))){ //both must have something in them
					return true;
				}
			}
		}
		
		return false; //no matches
	}
	
}
