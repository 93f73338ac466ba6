// Stand-in for the client library's SmartSyncClient: brings the folder that a SmartSyncServer
// publishes into a local folder, telling its monitors what happens.
package li.netcat.smartsync;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class SmartSyncClient {

	private boolean _compressionFlag = false;
	private boolean _taskSummaryFlag = false;
	private int _mode = 1;
	private final List<EventMonitor> _monitors = new ArrayList<>();

	public void setCompressionFlag( boolean compressionFlag ) {
		_compressionFlag = compressionFlag;
	}

	/**
	 * With the flag set, every task is announced before the first one starts.
	 */
	public void setTaskSummaryFlag( boolean taskSummaryFlag ) {
		_taskSummaryFlag = taskSummaryFlag;
	}

	/**
	 * Mode 1 brings what is new or changed on the server; the stand-in knows no other.
	 */
	public void setMode( int mode ) {
		_mode = mode;
	}

	public void addEventMonitor( EventMonitor monitor ) {
		_monitors.add( monitor );
	}

	public void synchronize( URL source, File destination ) throws IOException {
		for ( EventMonitor monitor : _monitors )
			monitor.onStart( source, destination );
		Task task = null;
		try {
			if ( _mode != 1 )
				throw new IOException( "Unknown synchronization mode: " + _mode );
			List<Task> tasks = listTasks( source, destination );
			long totalTraffic = 0;
			for ( Task t : tasks ) {
				totalTraffic += t.getSize();
				if ( _taskSummaryFlag )
					for ( EventMonitor monitor : _monitors )
						monitor.onTaskAnnounce( t );
			}
			long start = System.currentTimeMillis();
			long completedTraffic = 0;
			byte[] buffer = new byte[8192];
			for ( int i=0; i<tasks.size(); i++ ) {
				task = tasks.get( i );
				for ( EventMonitor monitor : _monitors )
					monitor.onTaskStart( task );
				File file = new File( destination, task.getPath() );
				file.getParentFile().mkdirs();
				long moved = 0;
				try ( InputStream in = open( source, task ); OutputStream out = new FileOutputStream( file ) ) {
					while ( true ) {
						for ( EventMonitor monitor : _monitors )
							monitor.onAbortCheck();
						int n = in.read( buffer );
						if ( n < 0 )
							break;
						out.write( buffer, 0, n );
						moved += n;
						completedTraffic += n;
						int completedFiles = moved == task.getSize() ? i + 1 : i;
						long elapsed = System.currentTimeMillis() - start;
						long rate = elapsed > 0 ? completedTraffic * 8000 / elapsed : -1;
						TransferProgress progress = new TransferProgress( rate, completedFiles, completedTraffic,
							rate > 0 ? (int)( (totalTraffic - completedTraffic) * 8 / rate ) : -1,
							tasks.size() - completedFiles, totalTraffic - completedTraffic,
							(double)completedTraffic / totalTraffic );
						for ( EventMonitor monitor : _monitors )
							monitor.onProgress( progress );
					}
				}
				file.setLastModified( task._lastModified );
				for ( EventMonitor monitor : _monitors )
					monitor.onTaskCompletion( task );
			}
			for ( EventMonitor monitor : _monitors )
				monitor.onSuccess( !tasks.isEmpty() );
		} catch ( IOException e ) {
			for ( EventMonitor monitor : _monitors )
				monitor.onIOException( e, task );
			throw e;
		}
	}

	/**
	 * Each file of the server's listing that is missing in the destination, or differs in size or
	 * time, becomes a task.
	 */
	private List<Task> listTasks( URL source, File destination ) throws IOException {
		List<Task> tasks = new ArrayList<>();
		try ( BufferedReader reader = new BufferedReader( new InputStreamReader( source.openStream(), UTF_8 ) ) ) {
			String line;
			while ( (line = reader.readLine()) != null ) {
				String[] fields = line.split( "\t", 3 );
				long size = Long.parseLong( fields[0] );
				long lastModified = Long.parseLong( fields[1] );
				File file = new File( destination, fields[2] );
				if ( file.length() != size || file.lastModified() != lastModified )
					tasks.add( new Task( fields[2], size, lastModified ) );
			}
		}
		return tasks;
	}

	private InputStream open( URL source, Task task ) throws IOException {
		URL url = new URL( source + "?file=" + URLEncoder.encode( task.getPath(), UTF_8 ) );
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		if ( _compressionFlag )
			connection.setRequestProperty( "Accept-Encoding", "gzip" );
		InputStream in = connection.getInputStream();
		return "gzip".equals( connection.getContentEncoding() ) ? new GZIPInputStream( in ) : in;
	}
}
