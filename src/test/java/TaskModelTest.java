/*
 * Checks that TaskModel's status column follows the task events and that every change fires a
 * table event.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.TableModelEvent;

import org.junit.Test;

import li.netcat.smartsync.Task;

public class TaskModelTest {

	private static List<Object> statuses( TaskModel model ) {
		List<Object> statuses = new ArrayList<>();
		for ( int row=0; row<model.getRowCount(); row++ )
			statuses.add( model.getValueAt( row, 2 ) );
		return statuses;
	}

	@Test
	public void statusesFollowTheTasks() {
		TaskModel model = new TaskModel();
		List<TableModelEvent> events = new ArrayList<>();
		// Every event the model fires lands in this list.
		model.addTableModelListener( events::add );
		Task first = new Task( "a.txt", 5, 0 ), second = new Task( "sub/b.txt", 7, 0 ), third = new Task( "c.txt", 9, 0 );
		model.addTask( first );
		model.addTask( second );
		model.addTask( third );
		model.setCurrentTask( first );
		// Only the first row changed; the others keep the Waiting that addTask gave them.
		assertEquals( Arrays.asList( "Running", "Waiting", "Waiting" ), statuses( model ) );
		model.setTaskCompleted( first );
		model.setCurrentTask( second );
		model.setTaskFailed( second );
		assertEquals( Arrays.asList( "Completed", "Failed", "Waiting" ), statuses( model ) );
		// The size comes back boxed as a Long, so 7L is expected; an Integer 7 would not be equal.
		assertEquals( Arrays.asList( "sub/b.txt", 7L ), Arrays.asList( model.getValueAt( 1, 0 ), model.getValueAt( 1, 1 ) ) );
		// Each change reaches the table: three rows added, four updated.
		assertEquals( 7, events.size() );
	}
}
