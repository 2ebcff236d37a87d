package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Collection;

/**
 * Flexible matcher for selecting events with descriptions
 *@see calendar.filter.DescriptionMatcher
 */
public class DescriptionFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param description the search terms to use on the event descriptions; the description match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public DescriptionFilter(Collection description, boolean caseSensitive){
		// Null or empty terms install match-all, so this filter never passes an empty set; the
		// terms are OR-combined.
		if(description==null || description.isEmpty()){
			fireMatchAll();
		}
		else{
			fireChanged(new DescriptionMatcher(description,caseSensitive));
		}
	}

}
