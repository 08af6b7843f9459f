/*
 * Works the settings screen over the installed database. The font radios reflect and store the
 * font size, the second tab's seek bar sets window brightness, the continue button reopens the
 * last-read novel and the options menu leads to the other screens. Stored values are checked
 * through a DbControl opened on the same database.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NovelSetTest {
	private NovelSet settings;
	private DbControl db;

	@Before
	public void open() {
		Device.installDb();
		settings = Robolectric.setupActivity(NovelSet.class);
		db = new DbControl(settings).open();
	}

	private RadioButton radio(int id) {
		return (RadioButton) settings.findViewById(id);
	}

	@Test
	public void fontRadiosShowTheSavedSizeSaveStoresTheChoiceAndCancelGoesBackToIt() {
		// The normal radio stands for the shipped size of 16.
		assertTrue(radio(R.id.normal).isChecked());
		radio(R.id.big).performClick();
		settings.findViewById(R.id.btsave).performClick();
		// Choosing big and saving stores 18 and shows the confirmation dialog.
		assertEquals(18, db.getFontSize());
		assertEquals("设置成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		radio(R.id.smaller).performClick();
		// Cancel discards the unsaved choice and checks the radio of the saved size again, so a
		// second save still stores 18.
		settings.findViewById(R.id.btcancel).performClick();
		assertTrue(radio(R.id.big).isChecked());
		settings.findViewById(R.id.btsave).performClick();
		assertEquals(18, db.getFontSize());
	}

	@Test
	public void tabsBrightnessContinueAndMenu() {
		TabHost tabs = (TabHost) settings.findViewById(R.id.tabhost);
		assertEquals("字体", tabs.getCurrentTabTag());
		tabs.setCurrentTab(1);
		assertEquals("亮度", tabs.getCurrentTabTag());

		SeekBar bar = (SeekBar) settings.findViewById(R.id.seek);
		bar.setProgress(80);
		// Progress 80 on the bar gives a brightness of 0.8.
		assertEquals(0.8f, settings.getWindow().getAttributes().screenBrightness, 0.001f);
		bar.setProgress(5);
		// At progress 5 the brightness stays at 0.8, so a value this low is not applied.
		assertEquals(0.8f, settings.getWindow().getAttributes().screenBrightness, 0.001f);

		settings.findViewById(R.id.btContinue).performClick();
		// With no novel read yet, the button starts nothing.
		assertNull(shadowOf(settings).getNextStartedActivity());
		db.setLastReadNovelID(3);
		settings.findViewById(R.id.btContinue).performClick();
		Intent read = Device.nextScreen(settings, NovelInfo.class);
		assertEquals(3, read.getIntExtra("NovelID", 0));
		assertEquals(1, read.getIntExtra("IsContinue", 0));
		assertEquals("小说列表, 小说分类, 支持我", Device.menu(settings, NovelList.class, NovelTypeList.class, SupportMe.class));
	}
}
