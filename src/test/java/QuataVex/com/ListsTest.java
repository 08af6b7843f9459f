/*
 * Drives the home, novel and type list screens over the installed database. The helpers read each
 * row's map from the list adapter and tap rows to check which screen starts and with what extras.
 * Novel ids follow the order of the unfiltered novel list, 1 to 3.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	@Before
	public void install() {
		Device.installDb();
	}

	/**
	 * Each adapter item is read as a map; String.valueOf turns a missing key into "null" rather
	 * than failing.
	 */
	private static List<String> rows(ListActivity screen, String key) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(String.valueOf(((Map<?, ?>) adapter.getItem(i)).get(key)));
		}
		return rows;
	}

	/**
	 * A tap must start a screen of the given class, and its intent is returned so the extras can
	 * be checked.
	 */
	private static Intent tap(ListActivity screen, int row, Class<?> opens) {
		shadowOf(screen.getListView()).performItemClick(row);
		return Device.nextScreen(screen, opens);
	}

	@Test
	public void homeMenuRowsOpenTheirScreensAndContinueOnlyOnceANovelWasRead() {
		SelectList home = Robolectric.setupActivity(SelectList.class);
		assertEquals("[继续最后一次的阅读, 小说列表, 小说分类, 支持我, 关于我]", rows(home, "Title").toString());
		// On a fresh install no novel has been read, so the first row starts nothing.
		shadowOf(home.getListView()).performItemClick(0);
		assertNull(shadowOf(home).getNextStartedActivity());
		tap(home, 1, NovelList.class);
		tap(home, 2, NovelTypeList.class);
		tap(home, 3, SupportMe.class);
		tap(home, 4, AboutMe.class);

		DbControl db = new DbControl(home).open();
		// Once a last-read novel is saved, the same row opens it with IsContinue 1.
		db.setLastReadNovelID(2);
		Intent read = tap(home, 0, NovelInfo.class);
		assertEquals(2, read.getIntExtra("NovelID", 0));
		assertEquals(1, read.getIntExtra("IsContinue", 0));
	}

	@Test
	public void novelListShowsEveryNovelOrOneTypeAndOpensTheTappedNovel() {
		NovelList all = Robolectric.setupActivity(NovelList.class);
		assertEquals("[春夜听雨, 旧书店, 长路]", rows(all, "NovelName").toString());
		assertEquals("[散文, 散文, 小说]", rows(all, "NovelType").toString());
		// Row 2 of the full list is 长路, which is novel 3.
		assertEquals(3, tap(all, 2, NovelInfo.class).getIntExtra("NovelID", 0));
		assertEquals("小说分类, 设置, 支持我", Device.menu(all, NovelTypeList.class, NovelSet.class, SupportMe.class));

		// A "type" extra limits the list to that type; row 1 of the filtered list is novel 2.
		NovelList essays = Robolectric.buildActivity(NovelList.class,
				new Intent().putExtra("type", "散文")).setup().get();
		assertEquals("[春夜听雨, 旧书店]", rows(essays, "NovelName").toString());
		assertEquals(2, tap(essays, 1, NovelInfo.class).getIntExtra("NovelID", 0));
	}

	@Test
	public void typeListShowsEachTypeOnceAndOpensTheListOfThatType() {
		NovelTypeList types = Robolectric.setupActivity(NovelTypeList.class);
		assertEquals("[散文, 小说]", rows(types, "NovelType").toString());
		// The tapped type is passed on as the "type" extra.
		assertEquals("小说", tap(types, 1, NovelList.class).getStringExtra("type"));
		assertEquals("小说列表, 设置, 支持我", Device.menu(types, NovelList.class, NovelSet.class, SupportMe.class));
	}
}
