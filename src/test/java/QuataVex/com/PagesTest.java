/*
 * Checks the two information screens: the support page, whose ad views follow the activity's
 * lifecycle, and the about page. Both also check their option menus through Device.menu.
 */
package QuataVex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	@Test
	public void supportPageRunsItsBannerWhileVisibleAndReleasesItsAdViewWhenDestroyed() {
		ActivityController<SupportMe> controller = Robolectric.buildActivity(SupportMe.class).setup();
		SupportMe support = controller.get();
		View banner = support.findViewById(R.id.myAdbanner);
		assertNotNull(support.findViewById(R.id.ad));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("小说列表, 小说分类, 设置", Device.menu(support, NovelList.class, NovelTypeList.class, NovelSet.class));

		controller.pause().stop();
		// Stopping the activity hides the banner, and restarting it shows the banner again.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		controller.restart().resume();
		assertEquals(View.VISIBLE, banner.getVisibility());
		controller.pause().stop().destroy();
		// After destroy, the ad view is no longer in the layout.
		assertNull(support.findViewById(R.id.ad));
	}

	@Test
	public void aboutPageShowsItsTextAndItsSupportItemOpensTheSupportPage() {
		AboutMe about = Robolectric.setupActivity(AboutMe.class);
		assertTrue(((TextView) about.findViewById(R.id.widget28)).getText().toString().startsWith("QuataVex"));
		assertEquals("小说列表, 小说分类, 设置, 支持我",
				Device.menu(about, NovelList.class, NovelTypeList.class, NovelSet.class, SupportMe.class));
	}
}
