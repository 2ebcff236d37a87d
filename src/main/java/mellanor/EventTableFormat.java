/*
 * Describes the nine-column event table for Glazed Lists: how each EventWrapper is shown, typed,
 * sorted, edited and written back. Display values come from getEventValue. Column type, comparator
 * and editability are chosen by column index, and editability also depends on the row's frozen and
 * selected flags. The Object-typed interface methods at the end cast to EventWrapper and delegate,
 * so the list must hold only EventWrapper items.
 */
package mellanor;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import java.util.Comparator;

public class EventTableFormat implements AdvancedTableFormat, WritableTableFormat {
	/**
	 * The order of these names fixes the column indexes used by each switch below, so adding or
	 * moving a name means updating all five switches.
	 */
	String[] columnNames = {
			"Start",
			"Created",
			"Title",
			"Description",
			"Location",
			"Busy",
			"Privacy",
			"GCM",
			"Delete"
	};
	
    public int getColumnCount(){
      return columnNames.length;
    }
	
	public String getColumnName(int index){
	  return columnNames[index];
	}
	
	public Object getEventValue(EventWrapper baseObject, int i) {
	  switch(i){
	    case 0: 
	    	String startText = "";
	    	if(baseObject.getEvent().getStart().getDateTime() != null) {
	    		// Keeps characters 0 to 9 (the date) and 11 to 15 (hours and minutes) of the
	    		// date-time text, so text shaped like yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd
	    		// HH:mm.
	    		startText = baseObject.getEvent().getStart().getDateTime().toString().substring(0, 10) + " " + baseObject.getEvent().getStart().getDateTime().toString().substring(11, 16);
	    	}else {
	    		// An event without a time shows its date-only value instead; the renderer also
	    		// shades this cell gray.
	    		startText = baseObject.getEvent().getStart().getDate().toString();
	    	}
	    	return startText;
	    case 1: 
	    	String createdText = "";
	    	if(baseObject.getEvent().getCreated() != null) {
	    		// Only the first ten characters, the date part, are shown, and a missing creation
	    		// time gives an empty string.
	    		createdText = baseObject.getEvent().getCreated().toString().substring(0, 10);
	    	}
	    	return createdText;
	    case 2: return baseObject.getEvent().getSummary() != null ? baseObject.getEvent().getSummary() : "";
	    case 3: return baseObject.getEvent().getDescription() != null ? baseObject.getEvent().getDescription() : "";
	    case 4: return baseObject.getEvent().getLocation() != null ? baseObject.getEvent().getLocation() : "";
	    // A missing transparency counts as busy; otherwise only "opaque" is busy, which matches
	    // the values setEventValue writes.
	    case 5: return baseObject.getEvent().getTransparency() == null ? true : baseObject.getEvent().getTransparency().equals("opaque");
	    case 6: return baseObject.getEvent().getVisibility() != null ? baseObject.getEvent().getVisibility() : "default";
	    case 7: return baseObject.getEvent().getGuestsCanModify() != null ? baseObject.getEvent().getGuestsCanModify() : false;
	    // The Delete column stays ticked on frozen rows whatever the selected flag holds.
	    case 8: return baseObject.isFrozen() ? true : baseObject.isSelected();
	    default: return null;
	  }
	}
	
	/**
	 * Columns 5, 7 and 8 report Boolean, so the table shows check boxes there, and the casts in
	 * setEventValue rely on those editors returning a Boolean.
	 */
	public Class getColumnClass(int index) {
	    switch(index) {
	      case 0: return String.class;
	      case 1: return String.class;
	      case 2: return String.class;
	      case 3: return String.class;
	      case 4: return String.class;
	      case 5: return Boolean.class;
	      case 6: return String.class;
	      case 7: return Boolean.class;
	      case 8: return Boolean.class;
	      default: return null;
	    }
	}
	
	/**
	 * Text columns compare ignoring case and Boolean columns use booleanComparator; column 0 is
	 * sorted as its formatted text, not as a time value.
	 */
	public Comparator getColumnComparator(int index){
	    switch(index){
	      case 0: return GlazedLists.caseInsensitiveComparator();
	      case 1: return GlazedLists.caseInsensitiveComparator();
	      case 2: return GlazedLists.caseInsensitiveComparator();
	      case 3: return GlazedLists.caseInsensitiveComparator();
	      case 4: return GlazedLists.caseInsensitiveComparator();
	      case 5: return GlazedLists.booleanComparator();
	      case 6: return GlazedLists.caseInsensitiveComparator();
	      case 7: return GlazedLists.booleanComparator();
	      case 8: return GlazedLists.booleanComparator();
	      default: return null;
	    }
	}
	
	/**
	 * Frozen rows are read-only throughout. A row ticked for deletion locks every field except the
	 * Delete box, so the row can still be unticked. Start, Created and Privacy are never editable
	 * here.
	 */
	public boolean isCellEditable(EventWrapper baseObject, int i) {
	    switch(i) {
	      case 0: return false;
	      case 1: return false;
	      case 2: return !baseObject.isFrozen() && !baseObject.isSelected();
	      case 3: return !baseObject.isFrozen() && !baseObject.isSelected();
	      case 4: return !baseObject.isFrozen() && !baseObject.isSelected();
	      case 5: return !baseObject.isFrozen() && !baseObject.isSelected();
	      case 6: return false;
	      case 7: return !baseObject.isFrozen() && !baseObject.isSelected();
	      case 8: return !baseObject.isFrozen();
	      default: return false;
	    }
	}
	
	/**
	 * Edits the wrapper in place and returns that same wrapper for every column. Edits to columns
	 * 0 and 1 are ignored, and column 6 writes to the event directly rather than through a wrapper
	 * setter.
	 */
	public EventWrapper setEventValue(EventWrapper baseObject, Object editedValue, int i) {
	    switch(i){
	      case 0: return baseObject;
	      case 1: return baseObject;
	      case 2: baseObject.setTitle(String.valueOf(editedValue)); return baseObject;
	      case 3: baseObject.setDescription(String.valueOf(editedValue)); return baseObject;
	      case 4: baseObject.setLocation(String.valueOf(editedValue)); return baseObject;
	      // True becomes "opaque" and false becomes "transparent", the reverse of how
	      // getEventValue reads column 5.
	      case 5: if(!baseObject.isFrozen()){baseObject.setTransparency((Boolean) editedValue ? "opaque" : "transparent");} return baseObject;
	      case 6: baseObject.getEvent().setVisibility(String.valueOf(editedValue)); return baseObject;
	      case 7: baseObject.setGuestsCanModify((Boolean) editedValue); return baseObject;
	      case 8: if(!baseObject.isFrozen()){baseObject.setSelected((Boolean) editedValue);} return baseObject;
	      default: return baseObject;
	    }
	}
	
	/**
	 * These are the Glazed Lists entry points; each one casts the row object and defers to the
	 * typed method that does the same job.
	 */
	public Object getColumnValue(Object baseObject, int column) {
	    return getEventValue((EventWrapper) baseObject, column);
	}
	
	public Object setColumnValue(Object baseObject, Object editedValue, int column) {
	    return setEventValue((EventWrapper) baseObject, editedValue, column);
	}
	
	public boolean isEditable(Object baseObject, int column) {
	    return isCellEditable((EventWrapper) baseObject, column);
	}
}
