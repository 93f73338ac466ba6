/*
 * Shows the sync source and destination as a two-row record of bold titles and plain values, and
 * setTexts refreshes the values.
 */
import java.awt.BorderLayout;

import javax.swing.JLabel;

public class InfoPanel extends DataPanel {

	private JLabel _source;
	private JLabel _destination;

	public InfoPanel() {
		super( new BorderLayout(10,10) );
		// The value labels are stored in fields as the array is built, so setTexts can update them
		// later.
		add( createRecordPanel(
			new JLabel[] {
				new JLabel("Source:"),
				new JLabel("Destination:")
			},
			new JLabel[] {
				_source = new JLabel(),
				_destination = new JLabel()
			}
		));
	}

	public void setTexts( String source, String destination ) {
		_source.setText( source );
		_destination.setText( destination );
	}
}
