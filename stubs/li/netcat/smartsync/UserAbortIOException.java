// Stand-in for the client library's UserAbortIOException: thrown by a monitor to stop a run.
package li.netcat.smartsync;

import java.io.IOException;

public class UserAbortIOException extends IOException {

	public UserAbortIOException() {
		super( "Aborted by the user" );
	}
}
