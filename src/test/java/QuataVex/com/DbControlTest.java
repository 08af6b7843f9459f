/*
 * Checks DbControl against the bundled database after a simulated first run. Each test reads and
 * changes the tables directly through a second OpenDb handle, then compares them with what
 * DbControl's inserts, deletes and text reads give. Text reads are pinned by offsets in novel 3,
 * which is 9341 characters long and stored in three rows starting at characters 0, 4000 and 8000.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DbControlTest {
	private DbControl db;
	/**
	 * A second handle on the same database file, used to read and empty tables without going
	 * through DbControl.
	 */
	private SQLiteDatabase file;

	@Before
	public void install() {
		// The first-run load must put the database file in place before either handle opens it.
		Device.installDb();
		db = new DbControl(RuntimeEnvironment.getApplication()).open();
		file = new OpenDb().openDatabase();
	}

	/**
	 * Dumps a query as text, with each column followed by '|' and each row by a newline, so whole
	 * tables can be compared as one string.
	 */
	private String rows(String sql) {
		StringBuilder rows = new StringBuilder();
		Cursor cursor = file.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				rows.append(cursor.getString(i)).append('|');
			}
			rows.append('\n');
		}
		cursor.close();
		return rows.toString();
	}

	@Test
	public void insertOnEmptyTablesGivesTheShippedNovelsAndSettings() {
		String shipped = rows("select * from Novel") + rows("select * from NovelSet") + rows("select * from NovelText");
		assertTrue(rows("select NovelID, RowStartNo from NovelText").endsWith("3|0|\n3|4000|\n3|8000|\n"));
		// sqlite_sequence is emptied too, so autoincrement ids start again from 1 and the
		// reinserted rows can equal the saved ones.
		for (String table : new String[] { "Novel", "NovelSet", "NovelText", "sqlite_sequence" }) {
			file.delete(table, null, null);
		}
		db.Insert();
		assertEquals(shipped, rows("select * from Novel") + rows("select * from NovelSet") + rows("select * from NovelText"));
	}

	@Test
	public void deletesByIdAndByType() {
		assertTrue(db.deleteDiary(1));
		assertFalse(db.deleteDiary(1));
		// Deleting id 1 removed the first novel, and a second delete of the same id finds nothing
		// and gives false.
		assertEquals("旧书店|散文|\n长路|小说|\n", rows("select NovelName, NovelType from Novel"));
		assertTrue(db.deleteNovel("小说"));
		assertFalse(db.deleteNovel("小说"));
		assertEquals("旧书店|散文|\n", rows("select NovelName, NovelType from Novel"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLongerFormCutsThePageToTheWidthAtTheSavedFontSize() {
		db.setFontSize(20);
		Paint paint = new Paint();
		paint.setTextSize(20);
		// The extra arguments 4 and 320 bound the page: at the saved size 20 its measured width
		// must not pass 4 × 320 = 1280 pixels, while five more characters of the uncut text must
		// pass it.
		String page = db.getNovelText(3, 100, 300, 4, 320, false, true);
		assertTrue(paint.measureText(page) <= 4 * 320);
		String novel = db.getNovelText(3, 100, 3000, false, true);
		assertTrue(novel.startsWith(page) && paint.measureText(novel.substring(0, page.length() + 5)) > 4 * 320);
	}

	@Test
	public void textFromAnyPositionAcrossRowsAndInTheLastRow() {
		String novel = rows("select NovelText from NovelText where NovelID = 3").replace("|\n", "");
		assertEquals(9341, novel.length());
		// The shorter form from 3900 gives characters 3900 to 8000, crossing the row start at
		// 4000, although 300 is passed; from 8500 it runs to the end at 9341.
		assertEquals(novel.substring(3900, 8000), db.getNovelText(3, 3900, 300, false, true));
		assertEquals(novel.substring(8500), db.getNovelText(3, 8500, 300, false, true));
		// With a 30 × 320 = 9600 pixel bound the count of 300 limits the cut, and at 9000 a count
		// of 3500 exceeds what is left, so that result ends at 9341.
		assertEquals(novel.substring(3900, 4200), db.getNovelText(3, 3900, 300, 30, 320, false, true));
		assertEquals(novel.substring(8500, 8800), db.getNovelText(3, 8500, 300, 30, 320, false, true));
		assertEquals(novel.substring(9000), db.getNovelText(3, 9000, 3500, 30, 320, false, true));
		// cut to fit: one pixel a character where graphics are not drawn
		assertEquals(novel.substring(8500, 8700), db.getNovelText(3, 8500, 300, 10, 20, false, true));
	}
}
