// Stand-in for the client library's EventMonitor: the callbacks that SmartSyncClient makes.
package li.netcat.smartsync;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public interface EventMonitor {

	void onStart( URL sourceURL, File destinationFile );

	void onTaskAnnounce( Task task );

	void onTaskStart( Task task );

	void onProgress( TransferProgress transferProgress );

	void onTaskCompletion( Task task );

	/**
	 * True when any task ran, false when there was nothing to update.
	 */
	void onSuccess( boolean success );

	/**
	 * The task is null when the error happens outside any task.
	 */
	void onIOException( IOException exception, Task errorneousTask );

	/**
	 * Called before each buffer; throwing stops the synchronization.
	 */
	void onAbortCheck() throws UserAbortIOException;
}
