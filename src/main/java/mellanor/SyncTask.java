package mellanor;

import java.util.List;

import javax.swing.SwingWorker;

/**
 * Pushes pending table edits to CalendarManager off the event thread. done() restores the table
 * afterwards.
 */
class SyncTask extends SwingWorker<Integer, Integer> {
	final int count;
	final List<EventWrapper> events;
	final ProgressDialog dialog;
	final MainWindow owner;
	
	SyncTask(MainWindow owner, int count, List<EventWrapper> events, ProgressDialog dialog) {
             this.owner = owner;
             this.count = count;
             this.events = events;
             this.dialog = dialog;
	}

	  public Integer syncEvents() {
	    int counter = 0;

	    // Only the first count events are visited, so count must not exceed events.size().
	    for (int i = 0; i < count; i++) {
	      boolean alreadyCounted = false;
	      //delete events that are selected and not frozen
	      if(events.get(i).isSelected() && !events.get(i).isFrozen()) {
	        // A successful delete freezes the row, so later passes and table edits skip it.
	        if(CalendarManager.deleteEvent(events.get(i).getCalendarName(), events.get(i).getId())) {
	          events.get(i).setSelected(false);
	          events.get(i).freeze();
	          counter++;
	        }
	      }else{
              if (events.get(i).isChanged()) {
                  if (CalendarManager.updateEvent(events.get(i).getCalendarName(), events.get(i).getId(), events.get(i).getEvent())) {
                      events.get(i).setUpdated(events.get(i).getEvent());
                      counter++;
                      // Marks this event as counted, so a following copy or move does not count it
                      // twice.
                      alreadyCounted = true;
                  }
              }
	      }
          
	      //check for moved or copied events
	      if(events.get(i).isMarked()) {
	          if(CalendarManager.copyEvent(events.get(i).getNote(), events.get(i).getEvent()) != null) {
	            events.get(i).setMarked(false);
	            if(!alreadyCounted) {
	              counter++;      
	            }
	          }
	      }else{
	    	  if(events.get(i).isChecked()) {
	    		  // A successful move clears the check and freezes the row, just as a delete does.
	    		  if(CalendarManager.moveEvent(events.get(i).getCalendarName(), events.get(i).getId(), events.get(i).getNote()) != null) {
	   	            events.get(i).setChecked(false);
	   	            events.get(i).freeze();
	   	          	if(!alreadyCounted) {
	   	          		counter++;
	   	          	}
	    		  }    
	      	}
	      }
	      // The success count after this item, not the loop index, so progress stalls whenever a
	      // service call fails and reaches the total on the last change.
	      publish(counter);
	    }
	    return null;
	  }

	  @Override
	  public void done() {
        // Runs on the event thread after the loop, so the filters and counts are refreshed before
        // the table is usable again.
        this.dialog.setVisible(false);
        owner.applyFilters();
        owner.updateCounts();
        owner.eventTable.setEnabled(true);
	  }
	  
	  @Override
	  protected void process(List<Integer> chunks) {
		  System.out.println(chunks.get(chunks.size()-1));
		  
		  // Progress values can arrive coalesced; only the newest one in the chunk matters.
		  this.dialog.setProgress(chunks.get(chunks.size()-1));
	  }

	  @Override
	  public Integer doInBackground() {
	    return syncEvents();
	  }
	}
