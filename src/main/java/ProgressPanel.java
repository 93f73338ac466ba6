import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import li.netcat.smartsync.TransferProgress;

public class ProgressPanel extends DataPanel {
	
	/**
	 * The format suffixes are literal text, so 2.5 formats as "2.50 MBit/s".
	 */
	private static DecimalFormat _kBitFormat = new DecimalFormat( "#,###,###,##0.00 kBit/s" );
	private static DecimalFormat _mBitFormat = new DecimalFormat( "#,###,###,##0.00 MBit/s" );
	private static DecimalFormat _nrOfFilesFormat = new DecimalFormat( "#,###,###,##0 Files" );
	/**
	 * Used only for exactly one file; zero gives "0 Files".
	 */
	private static final String _oneFileString = "1 File";
	private static DecimalFormat _trafficFormat = new DecimalFormat( "#,###,###,##0 Byte" );
	private JLabel _transferRate;
	private JLabel _completedFiles;
	private JLabel _completedTraffic;
	private JLabel _remainTime;
	private JLabel _remainFiles;
	private JLabel _remainTraffic;
	
	private JProgressBar _progressBar;

	public ProgressPanel() {
		super( new BorderLayout(10,10) );
		setBackground( Color.white );

		// Record panel
		JPanel panel1 = createRecordPanel(
			new JLabel[] { new JLabel("Transfer rate:"), new JLabel("Transferred files:"), new JLabel("Transferred traffic:") },
			new JLabel[] { _transferRate=new JLabel(), _completedFiles=new JLabel(), _completedTraffic=new JLabel() }
		);

		// Record panel
		JPanel panel2 = createRecordPanel(
			new JLabel[] { new JLabel("Remaining time:"), new JLabel("Remaining files:"), new JLabel("Remaining traffic:") },
			new JLabel[] { _remainTime=new JLabel(), _remainFiles=new JLabel(), _remainTraffic=new JLabel() }
		);
		
		// Data panels
		Container container = createJPanel( new GridLayout(1,2) );
		container.add( panel1 );
		container.add( panel2 );
		add( container, BorderLayout.CENTER );
		
		// Progress bar
		_progressBar = new JProgressBar( JProgressBar.HORIZONTAL, 0, 100 );
		_progressBar.setStringPainted( true );
		add( _progressBar, BorderLayout.SOUTH );
		
		// Adds 5 to the bottom padding only, giving 13 instead of 8.
		setInsets( 0, 0, 5, 0 );
	}
		
	/**
	 * Negative counts or times produce null texts, which leave the matching label blank.
	 */
	public void setTransferProgress( TransferProgress transferProgress ) {
		_transferRate.setText( formatTransferRate( transferProgress.getTransferRate() ) );
		_completedFiles.setText( formatNrOfFiles( transferProgress.getCompletedFiles() ) );
		_completedTraffic.setText( formatTraffic( transferProgress.getCompletedTraffic() ) );
		_remainTime.setText( formatRemainingTime( transferProgress.getRemainingTime() ) );
		_remainFiles.setText( formatNrOfFiles( transferProgress.getRemainingFiles() ) );
		_remainTraffic.setText( formatTraffic( transferProgress.getRemainingTraffic() ) );
		
		// The progress value is treated as a fraction. 0.456 becomes 45; the cast truncates, so
		// the bar reaches 100 only at exactly 1.0.
		int progress = (int)(transferProgress.getProgress()*100);
		_progressBar.setValue( progress );
	}
	
	private final String formatNrOfFiles( int value ) {
		if (value < 0) {
			return null;
		} else if (value == 1) {
			return _oneFileString;
		} else {
			return _nrOfFilesFormat.format( value );
		}
	}
	
	private final String formatTraffic( long value ) {
		return value<0 ? null : _trafficFormat.format( value );
	}
	
	/**
	 * The value is divided by 1000 and switches to MBit/s at 1000 kBit/s. 2,500,000 gives "2.50
	 * MBit/s".
	 */
	private final String formatTransferRate( long value ) {
		if ( value < 0 )
			return null;
		else {
			double kBits = ((double)value)/1000;
			if ( kBits < 1000)
				return _kBitFormat.format( kBits );
			else
				return _mBitFormat.format( kBits / 1000 );
		}
	}

	/**
	 * The value is in seconds and formats as h:mm:ss. 3725 gives "01:02:05". Hours are not capped,
	 * so 360000 gives "100:00:00".
	 */
	private final String formatRemainingTime( int value ) {
		if ( value < 0 )
			return null;
		else {
			int s, m, h;
			s = value % 60;
			m = value / 60;
			h = m / 60;
			m %= 60;
			StringBuffer b = new StringBuffer();
			appendTwoDigits( h, b );
			b.append( ":" );
			appendTwoDigits( m, b );
			b.append( ":" );
			appendTwoDigits( s, b );
			return b.toString();
		}
	}
	
	/**
	 * Pads only single digits; values of 100 or more are printed in full.
	 */
	private void appendTwoDigits( int value, StringBuffer b ) {
		if ( value < 10 )
			b.append( "0" );
		b.append( Integer.toString( value ) );
	}
}
