// Stand-in for the client library's Task: one file that SmartSyncClient fetches.
package li.netcat.smartsync;

public class Task {

	private final String _path;
	private final long _size;
	final long _lastModified;

	public Task( String path, long size, long lastModified ) {
		_path = path;
		_size = size;
		_lastModified = lastModified;
	}

	/**
	 * The path relative to the destination, with '/' between folders.
	 */
	public String getPath() {
		return _path;
	}

	/**
	 * The size in bytes.
	 */
	public long getSize() {
		return _size;
	}
}
