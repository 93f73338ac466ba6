/*
 * Receives the sync client's EventMonitor callbacks and reflects them in a Swing window. onStart
 * fills the source and destination and opens the frame, task and progress callbacks update the
 * task panel, and onSuccess or onIOException end the run with a dialog or message. Cancel is
 * enabled from the first task start until success, failure or cancellation. Pressing it sets a
 * flag that makes the next onAbortCheck throw UserAbortIOException. Exit, and closing the frame,
 * end the process.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import li.netcat.smartsync.EventMonitor;
import li.netcat.smartsync.Task;
import li.netcat.smartsync.TransferProgress;
import li.netcat.smartsync.UserAbortIOException;

public class SmartSyncMonitor extends DialogPanel implements EventMonitor {

	private JFrame _frame;
	private InfoPanel _infoPanel;
	private TaskPanel _taskPanel;
	private JButton _cancelButton;
	private JButton _exitButton;
	/**
	 * Volatile because the Cancel listener writes it on the event thread, while onAbortCheck may
	 * read it on whichever thread the client calls from.
	 */
	private volatile boolean _abort = false;

	public SmartSyncMonitor() {

		_infoPanel = new InfoPanel();
		_taskPanel = new TaskPanel();

		Container container = new JPanel( new BorderLayout(5,5) );
		container.add( _infoPanel, BorderLayout.NORTH );
		container.add( _taskPanel, BorderLayout.CENTER );
		setContent( container );
		
		_cancelButton = new JButton("Cancel");
		addButton( _cancelButton );
		_cancelButton.setEnabled(false);
		_cancelButton.addActionListener(new CancelListener());

		_exitButton = new JButton("Exit");
		addButton( _exitButton );
		_exitButton.addActionListener(new ExitListener());
	}
	
	public JFrame open() {
		_frame = new JFrame( "SmartSync Monitor" );
		_frame.setContentPane( this );
		_frame.pack();
		// Centers horizontally and places the frame a third of the way down. For a 1920x1080
		// screen and a 600x500 frame this gives x=660 and y=193.
		Rectangle screen = _frame.getGraphicsConfiguration().getBounds();
		_frame.setLocation(
			screen.x + (screen.width - _frame.getWidth()) / 2,
			screen.y + (screen.height - _frame.getHeight()) / 3
		);
		_frame.setVisible( true );
		_frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
		_frame.toFront();
		return _frame;
	}
	
	/**
	 * Fills the info panel and shows the text card before the frame opens, so the window appears
	 * already populated.
	 */
	public void onStart(URL sourceURL, File destinationFile) {
		_infoPanel.setTexts( sourceURL.toString(), destinationFile.toString() );

		_taskPanel.setText("Checking for updates...");

		open();
	}

	public void onTaskAnnounce(Task task) {
		_taskPanel.addTask( task );
	}
	
	public void onTaskStart(Task task) {
		_cancelButton.setEnabled(true);
		_taskPanel.setCurrentTask( task );
	}

	public void onProgress(TransferProgress transferProgress) {
		_taskPanel.setTransferProgress( transferProgress );
	}

	public void onTaskCompletion(Task task) {
		_taskPanel.setTaskCompleted( task );
	}

	public void onSuccess(boolean success) {
		_cancelButton.setEnabled(false);
		if ( success ) {
			JOptionPane.showMessageDialog(this,
				"The directory structure has been updated successfully",
				"Information",
				JOptionPane.INFORMATION_MESSAGE
			);
		} else {
			_taskPanel.setText("No update available.");
		}
	}
	
	/**
	 * The task may be null, and then only the warning dialog is shown. The dialog text is the
	 * exception class name followed by its message.
	 */
	public void onIOException(IOException exception, Task errorneousTask) {
		_cancelButton.setEnabled(false);
		if ( errorneousTask != null )
			_taskPanel.setTaskFailed( errorneousTask );
		JOptionPane.showMessageDialog(this,
			new StringBuffer()
				.append("The following communication exception occured:\n")
				.append( exception.getClass().getName() ).append("\n")
				.append( exception.getMessage() )
				.toString(),
			"Warning",
			JOptionPane.WARNING_MESSAGE
		);
	}
	
	public void onAbortCheck() throws UserAbortIOException {
		if ( _abort )
			throw new UserAbortIOException();
	}
	
	
	private class CancelListener implements ActionListener {
		public void actionPerformed( ActionEvent e ) {
			// The flag is never reset, so every onAbortCheck after a cancel throws.
			_abort = true;
			_cancelButton.setEnabled(false);
		}
	}

	private class ExitListener implements ActionListener {
		public void actionPerformed( ActionEvent e ) {
			System.exit( 0 );
		}
	}
}
