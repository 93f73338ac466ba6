/*
 * Dialog-style layout: one content component fills the center and buttons sit in a single row
 * along the bottom, with 10 pixels of spacing and margin throughout.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogPanel extends JPanel {
	
	private JPanel _buttonPanel;
	
	public DialogPanel() {
		super( new BorderLayout(10,10) );
		setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		
		// The GridBagLayout wrapper keeps the button row at its preferred size and centered
		// instead of stretched across the full width.
		JPanel panel = new JPanel( new GridBagLayout() );
		// One row with as many equal-width cells as there are buttons.
		_buttonPanel = new JPanel( new GridLayout(1,-1,10,10) );
		panel.add( _buttonPanel );
		add( panel, BorderLayout.SOUTH );
	}
	
	public void setContent( Component component ) {
		add( component, BorderLayout.CENTER );
	}
	
	public void addButton( Component component ) {
		_buttonPanel.add( component );
	}
}
