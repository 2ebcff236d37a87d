package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When the end date moves before the start date, the start date is pulled back to match. A cleared
 * end or start date is left alone.
 */
class EndDateClamp implements ActionListener {
	final MainWindow owner;

	 EndDateClamp(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  if (owner.endDatePicker.getDate() != null && owner.startDatePicker.getDate() != null) {
          if (owner.startDatePicker.getDate().after(owner.endDatePicker.getDate())) {
              owner.startDatePicker.setDate(owner.endDatePicker.getDate());
          }
      }
	}
}
