/*
 * Runs whole synchronizations against SmartSyncServer publishing a temporary source folder of
 * three files, then checks the copied files and the monitor window's components. Each run goes on
 * its own thread while the test thread waits for the modal dialog the run shows, reads its message
 * and closes it. cleanUp stops the server, disposes every window and deletes the example's fixed
 * destination, which lies outside the temporary folder.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import li.netcat.smartsync.EventMonitor;
import li.netcat.smartsync.SmartSyncClient;
import li.netcat.smartsync.SmartSyncServer;

/**
 * The jobs, each through the monitor's window against the server stand-in over a temporary folder.
 */
public class SmartSyncTest {

	private static final File EXAMPLE_DESTINATION = new File( "c:\\temp\\client" );
	/**
	 * Also the row order assertStates expects, since the server lists paths sorted.
	 */
	private static final String[] FILES = { "a.txt", "b.bin", "sub/c.txt" };

	@Rule
	public TemporaryFolder _tmp = new TemporaryFolder();
	private File _source;
	private HttpServer _server;

	private interface Job {
		void run() throws Exception;
	}

	@Before
	public void createSource() throws IOException {
		_source = _tmp.newFolder( "source" );
		byte[] bytes = new byte[50000];
		// A fixed seed gives the same 50000 bytes every run, more than one 8192-byte client
		// buffer.
		new Random( 1 ).nextBytes( bytes );
		new File( _source, "sub" ).mkdir();
		Files.writeString( new File( _source, "a.txt" ).toPath(), "alpha" );
		Files.write( new File( _source, "b.bin" ).toPath(), bytes );
		Files.writeString( new File( _source, "sub/c.txt" ).toPath(), "gamma" );
	}

	@After
	public void cleanUp() throws IOException {
		if ( _server != null )
			_server.stop( 0 );
		for ( Window window : Window.getWindows() )
			window.dispose();
		if ( EXAMPLE_DESTINATION.exists() )
			try ( Stream<java.nio.file.Path> paths = Files.walk( EXAMPLE_DESTINATION.toPath() ) ) {
				// Reverse order lists each file before its folder, so every folder is empty by the
				// time it is deleted.
				paths.sorted( Comparator.reverseOrder() ).forEach( p -> p.toFile().delete() );
			}
	}

	@Test
	public void exampleSynchronizesEveryFile() throws Exception {
		synchronizeThroughExample();
	}

	@Test
	public void exampleSynchronizesCompressed() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The server logs each request to System.out; capturing it shows whether sub/c.txt went
		// out compressed.
		System.setOut( new PrintStream( log, true ) );
		try {
			synchronizeThroughExample( "zip" );
		} finally {
			System.setOut( out );
		}
		assertTrue( log.toString(), log.toString().contains( "sub/c.txt: sent gzip-compressed" ) );
	}

	@Test
	public void secondRunHasNoUpdate() throws Exception {
		_server = SmartSyncServer.start( _source, 0 );
		File destination = _tmp.newFolder( "destination" );
		// The first run copies all three files with their times, so the second finds nothing to
		// fetch.
		client().synchronize( url(), destination );
		SmartSyncMonitor monitor = new SmartSyncMonitor();
		client( monitor ).synchronize( url(), destination );
		assertEquals( "No update available.", findAll( monitor, JTextArea.class ).get( 0 ).getText() );
		// With no states given, the table must have no rows.
		assertStates( monitor );
	}

	@Test
	public void missingServerIsReported() throws Exception {
		// No server is started, so the example's connection is refused.
		Thread run = start( () -> SmartSyncExample.main( new String[0] ) );
		String message = closeDialog();
		assertTrue( message, message.contains( "java.net.ConnectException" ) );
		assertFalse( button( monitorFrame(), "Cancel" ).isEnabled() );
		run.join( 10000 );
	}

	@Test
	public void cancelStopsTheRun() throws Exception {
		_server = SmartSyncServer.start( _source, 0 );
		File destination = _tmp.newFolder( "destination" );
		SmartSyncMonitor monitor = new SmartSyncMonitor();
		// Clicks Cancel as soon as the first task has started.
		EventMonitor canceller = (EventMonitor)Proxy.newProxyInstance( getClass().getClassLoader(),
			new Class<?>[] { EventMonitor.class }, ( proxy, method, args ) -> {
				// invokeAndWait returns only after the click has been handled on the event thread,
				// so it happens before the client's first abort check.
				if ( method.getName().equals( "onTaskStart" ) )
					SwingUtilities.invokeAndWait( button( monitor, "Cancel" )::doClick );
				return null;
			});
		Thread run = start( () -> client( monitor, canceller ).synchronize( url(), destination ) );
		String message = closeDialog();
		assertTrue( message, message.contains( "UserAbortIOException" ) );
		// Only a.txt started, so it alone fails; the other two never left Waiting.
		assertStates( monitor, "Failed", "Waiting", "Waiting" );
		// a.txt was already opened for writing when the abort came, so only the later files are
		// checked for absence.
		assertFalse( new File( destination, "b.bin" ).exists() );
		assertFalse( new File( destination, "sub/c.txt" ).exists() );
		run.join( 10000 );
	}

	private void synchronizeThroughExample( String... args ) throws Exception {
		// The example gets no URL from the test, so the server takes the fixed port 8080.
		_server = SmartSyncServer.start( _source, 8080 );
		Thread run = start( () -> SmartSyncExample.main( args ) );
		assertEquals( "The directory structure has been updated successfully", closeDialog() );
		run.join( 10000 );
		for ( String file : FILES ) {
			File source = new File( _source, file ), destination = new File( EXAMPLE_DESTINATION, file );
			assertArrayEquals( file, Files.readAllBytes( source.toPath() ), Files.readAllBytes( destination.toPath() ) );
			assertEquals( file, source.lastModified(), destination.lastModified() );
		}
		assertStates( monitorFrame(), "Completed", "Completed", "Completed" );
	}

	private SmartSyncClient client( EventMonitor... monitors ) {
		SmartSyncClient client = new SmartSyncClient();
		// The summary flag makes the client announce every task before the first starts, so the
		// table has all its rows up front.
		client.setTaskSummaryFlag( true );
		client.setMode( 1 );
		for ( EventMonitor monitor : monitors )
			client.addEventMonitor( monitor );
		return client;
	}

	private URL url() throws IOException {
		return new URL( "http://localhost:" + _server.getAddress().getPort() + "/smartsync/SmartSyncServer" );
	}

	/**
	 * Exceptions end the thread quietly, so the test learns of a failure only through the dialog's
	 * message.
	 */
	private static Thread start( Job job ) {
		Thread thread = new Thread( () -> {
			try {
				job.run();
			} catch ( Exception e ) {
				// The monitor has shown it.
			}
		});
		thread.start();
		return thread;
	}

	/**
	 * Waits for the modal dialog, closes it and returns its message.
	 */
	private static String closeDialog() throws Exception {
		// Polls up to 200 times, 50 ms apart, about 10 seconds in all, before giving up.
		for ( int i=0; i<200; i++ ) {
			for ( Window window : Window.getWindows() )
				if ( window instanceof JDialog && window.isShowing() ) {
					Object message = findAll( (JDialog)window, JOptionPane.class ).get( 0 ).getMessage();
					// Lets the dialog's thread start waiting before the dialog closes.
					Thread.sleep( 300 );
					// Disposing on the event thread closes the dialog and releases whatever waited
					// on it.
					SwingUtilities.invokeAndWait( window::dispose );
					return message.toString();
				}
			Thread.sleep( 50 );
		}
		throw new AssertionError( "No dialog was shown" );
	}

	private static Frame monitorFrame() {
		for ( Frame frame : Frame.getFrames() )
			if ( frame.isShowing() && frame.getTitle().equals( "SmartSync Monitor" ) )
				return frame;
		throw new AssertionError( "No monitor window" );
	}

	private static JButton button( Container container, String text ) {
		for ( JButton button : findAll( container, JButton.class ) )
			if ( button.getText().equals( text ) )
				return button;
		throw new AssertionError( "No button " + text );
	}

	/**
	 * Compares the status column, column 2, row by row, naming each row by FILES; the row count
	 * must match exactly.
	 */
	private static void assertStates( Container container, String... states ) {
		JTable table = findAll( container, JTable.class ).get( 0 );
		assertEquals( states.length, table.getRowCount() );
		for ( int i=0; i<states.length; i++ )
			assertEquals( FILES[i], states[i], table.getValueAt( i, 2 ) );
	}

	/**
	 * Depth-first in child order, so components come out in the order their containers hold them;
	 * ProgressPanelTest relies on this for its label order.
	 */
	static <T extends Component> List<T> findAll( Container container, Class<T> type ) {
		List<T> found = new ArrayList<>();
		for ( Component component : container.getComponents() ) {
			if ( type.isInstance( component ) )
				found.add( type.cast( component ) );
			if ( component instanceof Container )
				found.addAll( findAll( (Container)component, type ) );
		}
		return found;
	}
}
