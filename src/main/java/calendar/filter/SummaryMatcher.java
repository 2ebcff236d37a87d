package calendar.filter;

import ca.odell.glazedlists.matchers.Matcher;

import mellanor.EventWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

class SummaryMatcher implements Matcher{
	/**
	 * Duplicate terms collapse in the set; iteration order is unspecified, which is harmless
	 * because any hit returns true.
	 */
	private Set values=new HashSet();
	private boolean caseSensitive;
	

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param summary the search terms to use on the event summaries; the summary match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public SummaryMatcher(Collection summary, boolean caseSensitive){
		values.addAll(summary);
		this.caseSensitive=caseSensitive;
	}

	/**
	 * Determines whether or not the item matches the filter
	 */
	public boolean matches(Object item){
		EventWrapper ew=(EventWrapper)item;
		
		if(values.isEmpty()) return true; //match all
		
		String ewSummary=ew.getEvent().getSummary(); //get the ones we care about
		
		for(Iterator it=values.iterator();it.hasNext();){
			String target=(String)it.next(); //try our targets to see if there is a match
			
			// An empty term always matches: here for a blank summary, and below because every
			// non-null string contains "".
			if((ewSummary==null || ewSummary.equals("")) && target.equals("")){
				return true;
			}
			if(caseSensitive){
				if(ewSummary!=null && ewSummary.contains(target)){ //both must have something in them
					return true;
				}
			}
			else{
				// Locale.ROOT keeps lower-casing independent of the default locale.
				if(ewSummary!=null && ewSummary.toLowerCase(Locale.ROOT).contains(target.toLowerCase(Locale.ROOT))){ //both must have something in them
					return true;
				}
			}
		}
		
		return false; //no matches
	}
}
