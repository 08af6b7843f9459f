/*
 * Helpers the tests share for acting as the device: they set the free space Robolectric reports,
 * run the main looper until something happens and check which activity was started. installDb
 * builds on freeBlocks and nextScreen, and menu builds on nextScreen. Each screen test can
 * therefore start from an installed database and check its navigation in one call.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowStatFs;

/** What the tests do as the device and its user: free space, the first run, the next screen. */
final class Device {
	static void freeBlocks(int blocks) {
		// The same count is registered as the total, free and available blocks of external
		// storage.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
	}

	/** Runs the first-run load as the app does, so the bundled database is in place. */
	static void installDb() {
		// 20000 is above the 15021 blocks that LoadDbTest shows to be enough for the load.
		freeBlocks(20000);
		nextScreen(Robolectric.setupActivity(LoadDb.class), SelectList.class);
	}

	/** Idles the main thread until the condition holds, for 20 s at most. */
	static void idleUntil(BooleanSupplier done) {
		// Yielding between idles lets the load's other threads run; the loop ends at the first
		// check that holds, or after 20 s.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.yield()) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Idles the main thread until the activity starts another screen, which must be of the class. */
	static Intent nextScreen(Activity from, Class<?> expected) {
		Intent[] next = new Intent[1];
		// The array carries the intent out of the lambda. Each call to getNextStartedActivity
		// takes an intent off Robolectric's queue, so a started screen is seen only once.
		idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull("no screen started", next[0]);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** Opens the screen's options menu, taps each item in turn and returns the items' titles. */
	static String menu(Activity screen, Class<?>... opens) {
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		// The number of expected classes must equal the number of menu items, and item i must open
		// opens[i].
		assertEquals(opens.length, menu.size());
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
			nextScreen(screen, opens[i]);
			titles.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
		}
		return titles.toString();
	}
}
