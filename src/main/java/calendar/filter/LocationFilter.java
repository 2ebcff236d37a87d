package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Collection;

/**
 * Flexible matcher for selecting events with locations
 *@see calendar.filter.LocationMatcher
 */
public class LocationFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param location the search terms to use on the event locations; the location match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public LocationFilter(Collection location, boolean caseSensitive){
		// Null or empty terms install match-all, so this filter never passes an empty set; the
		// terms are OR-combined.
		if(location==null || location.isEmpty()){
			fireMatchAll();
		}
		else{
			fireChanged(new LocationMatcher(location,caseSensitive));
		}
	}

}
