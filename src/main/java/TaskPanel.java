/*
 * Switches, through a CardLayout, between a text card for status messages and a table card with
 * the transfer ProgressPanel above a scrollable task table. setText shows the text card. The task
 * and progress methods forward to the TaskModel or ProgressPanel and then show the table card, so
 * the first task event replaces any status message.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableColumnModel;

import li.netcat.smartsync.Task;
import li.netcat.smartsync.TransferProgress;

public class TaskPanel extends JPanel {
	
	private final static Font TEXTFONT = new Font( null, Font.BOLD, 12 );
	private TaskModel _taskModel;
	private CardLayout _cardLayout = new CardLayout();
	private JTextArea _text;
	private ProgressPanel _progressPanel;

	
	public TaskPanel() {
		setLayout( _cardLayout );
		
		_taskModel = new TaskModel();
		JTable table = new JTable( _taskModel );
		TableColumnModel columnModel = table.getColumnModel();
		// The viewport width is 2 plus each column's preferred width plus 2. For example, columns
		// of 100 and 200 give 2+102+202=306.
		int width = 2;
		for ( int i=0; i<_taskModel.getColumnCount(); i++ ) {
			int columnWidth = _taskModel.getPreferredColumnWidth(i);
			width += columnWidth + 2;
			columnModel.getColumn( i ).setPreferredWidth( columnWidth );
		}
		// The preferred height is a fixed 300, and the scroll pane adds scrolling beyond that.
		table.setPreferredScrollableViewportSize( new Dimension(width,300) );
		
		_text = new JTextArea();
		_text.setFont( TEXTFONT );
		_text.setEditable( false );
		_text.setBorder( BorderFactory.createEmptyBorder( 9, 17, 8, 16 ) );
		
		_progressPanel = new ProgressPanel();
		
		Container container = new JPanel( new BorderLayout(5,5) );
		container.add( _progressPanel, BorderLayout.NORTH );
		JScrollPane scrollPane = new JScrollPane( table );
		scrollPane.getViewport().setBackground( Color.white );
		container.add( scrollPane, BorderLayout.CENTER );
		
		// The text card is added first, so CardLayout shows it until a switch happens.
		add( new JScrollPane( _text ), "text" );
		add( container, "table" );
	}
	
	public void showText() {
		_cardLayout.show( this, "text" );
	}
	
	public void showTable() {
		_cardLayout.show( this, "table" );
	}

	public void setText( String text ) {
		_text.setText( text );
		showText();
	}
	
	/**
	 * Each task is appended to the model as it is announced, before it starts.
	 */
	public void addTask( Task task ) {
		_taskModel.addTask( task );
		showTable();
	}
	
	public void setCurrentTask( Task task ) {
		_taskModel.setCurrentTask( task );
		showTable();
	}

	public void setTransferProgress( TransferProgress transferProgress ) {
		_progressPanel.setTransferProgress( transferProgress );
		showTable();
	}

	public void setTaskCompleted( Task task ) {
		_taskModel.setTaskCompleted( task );
		showTable();
	}
	
	public void setTaskFailed( Task task ) {
		_taskModel.setTaskFailed( task );
		showTable();
	}
}
