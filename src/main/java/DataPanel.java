/*
 * Base for white, bordered panels that show labelled records. Each instance gets an etched frame
 * with inner padding, which setInsets can widen, and createRecordPanel lays out caller-supplied
 * title and value labels as two columns inside plain white subpanels from createJPanel.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DataPanel extends JPanel {
	
	private final static Font LABELFONT = new Font( null, Font.BOLD, 12 );
	private final static Font FIELDFONT = new Font( null, Font.PLAIN, 12 );
	/**
	 * Shared default border, the same one setInsets(0,0,0,0) would build: 8 pixels top and bottom
	 * and 16 left and right inside the etched line.
	 */
	private final static Border BORDER = createBorder(0,0,0,0);
	
	public DataPanel( LayoutManager layout ) {
		super( layout );
		setBackground( Color.white );
		setBorder( BORDER );
	}
	
	public void setInsets( int top, int left, int bottom, int right ) {
		setBorder( createBorder( top, left, bottom, right ) );
	}
	
	/**
	 * The arguments add to a fixed 8/16 padding, so setInsets(0,0,5,0) gives 8, 16, 13, 16.
	 */
	private static Border createBorder( int top, int left, int bottom, int right ) {
		return BorderFactory.createCompoundBorder(
			BorderFactory.createEtchedBorder(
				Color.white, new Color(102,102,102)
			),
			BorderFactory.createEmptyBorder( 8 + top, 16 + left, 8 + bottom, 16 + right )
		);
	}
	
	/**
	 * Restyles the passed labels in place and puts titles in the west column and values in the
	 * center. Row i of titles lines up with row i of values only when both arrays have the same
	 * length, since each column is an equal-height one-column grid.
	 */
	public JPanel createRecordPanel( JLabel[] titles, JLabel[] values ) {
		JPanel panel = createJPanel( new BorderLayout(5,5) );
		
		Container container;
		
		container = createJPanel( new GridLayout(-1,1,0,0) );
		for ( int i=0; i<titles.length;i++ ) {
			JLabel label = titles[i];
			label.setForeground( Color.black );
			label.setFont( LABELFONT );
			label.setVerticalAlignment( SwingConstants.BOTTOM );
			container.add( label );
		}
		panel.add( container, BorderLayout.WEST );

		container = createJPanel( new GridLayout(-1,1,0,0) );
		for ( int i=0; i<values.length;i++ ) {
			JLabel label = values[i];
			label.setForeground( Color.black );
			label.setFont( FIELDFONT );
			label.setVerticalAlignment( SwingConstants.BOTTOM );
			container.add( label );
		}
		panel.add( container, BorderLayout.CENTER );

		return panel;
	}
	
	/**
	 * Plain white panel with no border, used for nested containers so only the outer DataPanel
	 * draws a frame.
	 */
	public JPanel createJPanel( LayoutManager layout ) {
		JPanel panel = new JPanel( layout );
		panel.setBackground( Color.white );
		return panel;
	}
}
