// Stand-in for the client library's TransferProgress: the figures of a running synchronization.
package li.netcat.smartsync;

/**
 * A figure that is not known yet is negative.
 */
public class TransferProgress {

	private final long _transferRate;
	private final int _completedFiles;
	private final long _completedTraffic;
	private final int _remainingTime;
	private final int _remainingFiles;
	private final long _remainingTraffic;
	private final double _progress;

	public TransferProgress( long transferRate, int completedFiles, long completedTraffic,
			int remainingTime, int remainingFiles, long remainingTraffic, double progress ) {
		_transferRate = transferRate;
		_completedFiles = completedFiles;
		_completedTraffic = completedTraffic;
		_remainingTime = remainingTime;
		_remainingFiles = remainingFiles;
		_remainingTraffic = remainingTraffic;
		_progress = progress;
	}

	/** In bit/s. */
	public long getTransferRate() {
		return _transferRate;
	}

	public int getCompletedFiles() {
		return _completedFiles;
	}

	/** In bytes. */
	public long getCompletedTraffic() {
		return _completedTraffic;
	}

	/** In seconds. */
	public int getRemainingTime() {
		return _remainingTime;
	}

	public int getRemainingFiles() {
		return _remainingFiles;
	}

	/** In bytes. */
	public long getRemainingTraffic() {
		return _remainingTraffic;
	}

	/** A fraction from 0 to 1. */
	public double getProgress() {
		return _progress;
	}
}
