/*
 * Checks how ProgressPanel formats a TransferProgress: show fills a fresh panel, then reads its
 * value labels and its bar.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

import li.netcat.smartsync.TransferProgress;

public class ProgressPanelTest {

	/**
	 * The texts of the value labels in reading order, then the bar's value.
	 */
	private static List<String> show( TransferProgress transferProgress ) {
		ProgressPanel panel = new ProgressPanel();
		panel.setTransferProgress( transferProgress );
		List<String> texts = new ArrayList<>();
		// Captions end in ':' and are skipped; null texts stay, so blank values keep their place.
		for ( JLabel label : SmartSyncTest.findAll( panel, JLabel.class ) )
			if ( label.getText() == null || !label.getText().endsWith( ":" ) )
				texts.add( label.getText() );
		texts.add( "bar " + SmartSyncTest.findAll( panel, JProgressBar.class ).get( 0 ).getValue() );
		return texts;
	}

	@Test
	public void formatsFigures() {
		// 3725 s is 1 h 2 min 5 s; a progress of 0.456 shows as 45, so the bar value is truncated.
		assertEquals(
			Arrays.asList( "2.50 kBit/s", "1 File", "1,234 Byte", "01:02:05", "2 Files", "1,234,567 Byte", "bar 45" ),
			show( new TransferProgress( 2500, 1, 1234, 3725, 2, 1234567, 0.456 ) ) );
		// 360000 s is 100 hours, so the hours grow past two digits.
		assertEquals(
			Arrays.asList( "2.50 MBit/s", "0 Files", "0 Byte", "100:00:00", "0 Files", "0 Byte", "bar 100" ),
			show( new TransferProgress( 2500000, 0, 0, 360000, 0, 0, 1.0 ) ) );
	}

	@Test
	public void negativeFiguresLeaveLabelsBlank() {
		// A negative figure means unknown, so each label's text stays null.
		assertEquals(
			Arrays.asList( null, null, null, null, null, null, "bar 0" ),
			show( new TransferProgress( -1, -1, -1, -1, -1, -1, 0 ) ) );
	}
}
