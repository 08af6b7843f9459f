/*
 * Covers LoadDb's four outcomes on first start: a full load to the home screen, a failed load, too
 * little free space and a database that is already present. Each test starts from an empty
 * external storage folder named crazynovel. Where free space is set, it is set through
 * Device.freeBlocks before the activity is created, because the check happens as the activity
 * starts.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadDbTest {
	/**
	 * The folder the load writes into; after a successful load it holds only QuataVex.db.
	 */
	private final File dir = new File(Environment.getExternalStorageDirectory(), "crazynovel");

	@Test
	public void firstRunJoinsThePiecesIntoTheDatabaseThenOpensTheHomeMenu() {
		// 15021 blocks is the least these tests let through; 15020 gives the dialog below.
		Device.freeBlocks(15021);
		LoadDb load = Robolectric.setupActivity(LoadDb.class);
		Device.nextScreen(load, SelectList.class);
		// Runs what the main thread still has queued after the start, so the final status text and
		// progress are in place before they are read.
		ShadowLooper.idleMainLooper();

		assertEquals("数据加载结束！", ((TextView) load.findViewById(R.id.tvLoadDb)).getText().toString());
		ProgressBar progress = (ProgressBar) load.findViewById(R.id.progress_db);
		assertEquals(51, progress.getMax());
		assertEquals(51, progress.getProgress());
		assertEquals("[QuataVex.db]", java.util.Arrays.toString(dir.list()));
		DbControl db = new DbControl(load).open();
		Cursor novels = db.getNovelList("");
		assertEquals(3, novels.getCount());
		assertEquals(16, db.getFontSize());
		db.close();
	}

	@Test
	public void aFailedLoadLeavesNoDatabaseAndStaysOnTheLoadScreen() {
		Device.freeBlocks(15021);
		// A directory already standing at the name crazynovel5 in the folder makes the load fail.
		assertTrue(new File(dir, "crazynovel5").mkdirs());
		LoadDb load = Robolectric.setupActivity(LoadDb.class);
		TextView status = (TextView) load.findViewById(R.id.tvLoadDb);
		Device.idleUntil(() -> status.getText().toString().equals("数据加载失败！"));
		assertEquals("数据加载失败！", status.getText().toString());
		assertNull(shadowOf(load).getNextStartedActivity());
		// The failed load leaves no partial database behind.
		assertFalse(new File(dir, "QuataVex.db").exists());
	}

	@Test
	public void tooLittleFreeSpaceOnlyShowsADialog() {
		Device.freeBlocks(15020);
		LoadDb load = Robolectric.setupActivity(LoadDb.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sd卡中剩余空间不足！请腾出空间后继续安装。", shadowOf(dialog).getMessage().toString());
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(load).getNextStartedActivity());
		// The folder is never created when space is short.
		assertFalse(dir.exists());
	}

	@Test
	public void anExistingDatabaseGoesStraightOnWhateverTheFreeSpace() throws Exception {
		// No free space is registered here, so only the existing file decides the outcome.
		dir.mkdirs();
		assertTrue(new File(dir, "QuataVex.db").createNewFile());
		LoadDb load = Robolectric.setupActivity(LoadDb.class);
		Device.nextScreen(load, SelectList.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A length of 0 shows the empty file was left as it was, not replaced.
		assertEquals(0, new File(dir, "QuataVex.db").length());
	}
}
