/*
 * Reads novels 3 and 1 through the NovelInfo screen with native graphics, so page cuts depend on
 * real text measurement. Each shown page is checked as a slice of the novel text fetched through
 * DbControl, and the saved place is read back as LastReadRow after every turn. Turns come from
 * DPAD keys or from taps high or low on the screen, and dialogs are read through
 * ShadowAlertDialog.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelInfoTest {
	private DbControl db;
	private String novel;

	@Before
	public void install() {
		Device.installDb();
		db = new DbControl(RuntimeEnvironment.getApplication()).open();
		// Novel 3 from its start, fetched once; every page shown must be a slice of it at the
		// saved position.
		novel = db.getNovelText(3, 0, 12000, false, true);
	}

	private NovelInfo open(int novelId, int isContinue) {
		return Robolectric.buildActivity(NovelInfo.class, new Intent()
				.putExtra("NovelID", novelId).putExtra("IsContinue", isContinue)).setup().get();
	}

	/**
	 * Calls getInt without moving the cursor, so it relies on getNovelInfo returning a cursor
	 * already on the novel's row.
	 */
	private int saved(int novelId) {
		Cursor info = db.getNovelInfo(novelId);
		return info.getInt(info.getColumnIndex("LastReadRow"));
	}

	private static String page(NovelInfo reader) {
		return ((TextView) reader.findViewById(R.id.text1)).getText().toString();
	}

	/**
	 * A press and a release at x 100; in the tests below a y of 300 turns forward and a y of 50
	 * turns back.
	 */
	private static void tap(NovelInfo reader, float y) {
		long now = SystemClock.uptimeMillis();
		reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, y, 0));
	}

	@Test
	public void readerShowsAPageAndTurnsForwardAndBackSavingThePosition() {
		// Saved before the screen opens, because the reader takes its text size from the stored
		// setting.
		db.setFontSize(18);
		NovelInfo reader = open(3, 0);
		assertEquals("长路", reader.getTitle().toString());
		assertEquals(3, db.getLastReadNovelID());
		TextView text = (TextView) reader.findViewById(R.id.text1);
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		assertEquals(18f, text.getTextSize(), 0f);
		// With no saved place there is no question about continuing.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		String first = page(reader);
		assertTrue(first.length() > 100 && novel.startsWith(first));

		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		// The saved place is a character offset, so after one turn it equals the first page's
		// length.
		assertEquals(first.length(), saved(3));
		String second = page(reader);
		assertTrue(novel.startsWith(first + second));
		tap(reader, 300);
		int at = first.length() + second.length();
		// Two turns in, the position is first.length() + second.length(); for example, pages of
		// 170 and 180 characters give 350.
		assertEquals(at, saved(3));

		// a turn back goes back by the length of the page on screen
		String third = page(reader);
		tap(reader, 50);
		assertEquals(at - third.length(), saved(3));
		assertTrue(novel.startsWith(page(reader), at - third.length()));
		// Two more turns back from the second page reach offset 0 and show the first page again.
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertEquals(0, saved(3));
		assertEquals(first, page(reader));
	}

	@Test
	public void aSavedPlaceAsksToContinueAndNoStartsAgain() {
		// With a saved place of 500 and IsContinue 0, the reader shows the page from character 500
		// and asks whether to continue.
		db.updateNovelLastRow(500, 3);
		NovelInfo reader = open(3, 0);
		assertTrue(novel.startsWith(page(reader), 500));
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("继续阅读？", shadowOf(question).getMessage().toString());
		// Answering no resets the place to 0 and shows the start of the novel.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(0, saved(3));
		assertTrue(novel.startsWith(page(reader)));
		// Clears the recorded dialog, so the next null check sees only dialogs shown after this
		// point.
		ShadowAlertDialog.reset();

		db.updateNovelLastRow(500, 3);
		// IsContinue 1 resumes at 500 without asking.
		assertTrue(novel.startsWith(page(open(3, 1)), 500));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void turningPastTheLastPageSaysSoAndGoesBackToTheStart() {
		NovelInfo reader = open(1, 0);
		String whole = page(reader);
		// Novel 1 has 202 characters, and all of them fit on one page.
		assertEquals(202, whole.length());
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals("已经是最后一页了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A forward turn past the end shows the message and leaves both the place at 0 and the
		// page unchanged.
		assertEquals(0, saved(1));
		assertEquals(whole, page(reader));
		// the last page stays the current one: a turn back leaves the end
		ShadowAlertDialog.reset();
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(whole, page(reader));
		reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
		assertEquals("已经是最后一页了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("小说列表, 设置, 支持我", Device.menu(reader, NovelList.class, NovelSet.class, SupportMe.class));
	}
}
