package calendar.filter;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;

import java.util.Collection;

/**
 * Flexible matcher for selecting events with summaries
 *@see calendar.filter.SummaryMatcher
 */
public class SummaryFilter extends AbstractMatcherEditor{

	/**
	 * Constructs a flexible matcher for Google calendar events
	 * @param summary the search terms to use on the event summaries; the summary match of ANY should match
	 * @param caseSensitive whether or not the search terms are caseSensitive
	 */
	public SummaryFilter(Collection summary, boolean caseSensitive){
		// Null or empty terms install match-all, so this filter never passes an empty set; the
		// terms are OR-combined.
		if(summary==null || summary.isEmpty()){
			fireMatchAll();
		}
		else{
			fireChanged(new SummaryMatcher(summary,caseSensitive));
		}
	}

}
