package mellanor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When the start date moves past the end date, the end date is pushed forward to match. A cleared
 * start or end date is left alone.
 */
class StartDateClamp implements ActionListener {
	final MainWindow owner;

	 StartDateClamp(MainWindow owner) {
		this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
	  if (owner.startDatePicker.getDate() != null && owner.endDatePicker.getDate() != null) {
          if (owner.endDatePicker.getDate().before(owner.startDatePicker.getDate())) {
              owner.endDatePicker.setDate(owner.startDatePicker.getDate());
          }
      }
	}
}
