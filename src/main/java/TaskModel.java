/*
 * Holds a Swing table's rows as two parallel lists, with each task and its status at the same
 * index. addTask appends a Waiting row; the status setters find the task's row and replace its
 * text, each firing the event for just that row or cell.
 */
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import li.netcat.smartsync.Task;

/**
 * One row per announced task: its file, its size in bytes and its status.
 */
public class TaskModel extends AbstractTableModel {
	
	private final static String[] COLUMNS = { "File", "Size", "Status" };
	private final static int[] WIDTHS = { 360, 100, 100 };
	private List<Task> _tasks = new ArrayList<>();
	/**
	 * Only addTask grows both lists, which keeps them equal in length.
	 */
	private List<String> _states = new ArrayList<>();
	
	public int getColumnCount() {
		return COLUMNS.length;
	}
	
	public String getColumnName( int column ) {
		return COLUMNS[column];
	}
	
	public int getPreferredColumnWidth( int column ) {
		return WIDTHS[column];
	}
	
	public int getRowCount() {
		return _tasks.size();
	}
	
	public Object getValueAt( int row, int column ) {
		switch ( column ) {
			case 0: return _tasks.get( row ).getPath();
			case 1: return _tasks.get( row ).getSize();
			default: return _states.get( row );
		}
	}
	
	public void addTask( Task task ) {
		_tasks.add( task );
		_states.add( "Waiting" );
		fireTableRowsInserted( _tasks.size() - 1, _tasks.size() - 1 );
	}
	
	public void setCurrentTask( Task task ) {
		setState( task, "Running" );
	}
	
	public void setTaskCompleted( Task task ) {
		setState( task, "Completed" );
	}
	
	public void setTaskFailed( Task task ) {
		setState( task, "Failed" );
	}
	
	/**
	 * A task that was never announced has no row, so nothing changes.
	 */
	private void setState( Task task, String state ) {
		// indexOf compares with equals and takes the first match, so a task added twice changes
		// only its first row.
		int row = _tasks.indexOf( task );
		if ( row >= 0 ) {
			_states.set( row, state );
			fireTableCellUpdated( row, 2 );
		}
	}
}
