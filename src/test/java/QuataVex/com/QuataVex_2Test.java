/*
 * Checks the start screen: a click on the startRead view or a press of the centre key opens
 * LoadDb.
 */
package QuataVex.com;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuataVex_2Test {
	@Test
	public void startTextAndFirstCentrePressOpenLoadDb() {
		QuataVex_2 start = Robolectric.setupActivity(QuataVex_2.class);
		start.findViewById(R.id.startRead).performClick();
		Device.nextScreen(start, LoadDb.class);

		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		Device.nextScreen(start, LoadDb.class);
		// A repeated centre key event, with repeat count 1, starts nothing; only the first press
		// opens the next screen.
		start.dispatchKeyEvent(KeyEvent.changeTimeRepeat(
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER), 0, 1));
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
