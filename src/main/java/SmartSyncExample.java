import java.io.File;
import java.io.IOException;
import java.net.URL;

import li.netcat.smartsync.SmartSyncClient;

public class SmartSyncExample {
		
	/**
	 * The optional first argument "zip" turns on compression; with no arguments it stays off. The
	 * source URL and target directory are fixed.
	 */
	public static void main( String[] args ) {
		try {
			// The monitor opens its window itself when the client reports the start.
			SmartSyncClient ssc = new SmartSyncClient();
			
			//  Decide whether compression is used
			ssc.setCompressionFlag( args.length>=1 && "zip".equals(args[0]) );
			
			//  Decide which verbose mode to use
			ssc.setTaskSummaryFlag( true );
			
			//  Set the synchronization mode
			ssc.setMode(1);
			
			//  Add a monitor to control and display the process
			ssc.addEventMonitor( new SmartSyncMonitor() );
			
			//  Synchronize the remote directory structure into the local directory
			ssc.synchronize(
				new URL("http://localhost:8080/smartsync/SmartSyncServer"),
				new File("c:\\temp\\client")
			);		
			
		} catch (IOException e) {
			//  Nothing to do here; errors are reported through the event monitor
		}
	}
	
}
