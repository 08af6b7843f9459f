/*
 * Support page that shows an ad banner and offers a menu to NovelList, NovelTypeList and NovelSet.
 * The banner is resumed in onResume and stopped in onPause. onDestroy destroys the AdView if the
 * layout has one.
 */
package QuataVex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.mobus.ad.AdBanner;

import net.youmi.android.AdView;

public class SupportMe extends Activity {
	AdBanner banner;
	/**
	 * These ids start at Menu.FIRST, and onMenuItemSelected switches on them.
	 */
	private static final int List_ID = Menu.FIRST;
	private static final int Type_ID = Menu.FIRST + 1;
	private static final int Set_ID = Menu.FIRST + 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supportme);
		banner = findViewById(R.id.myAdbanner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, List_ID, Menu.NONE, R.string.menu_List);
		menu.add(Menu.NONE, Type_ID, Menu.NONE, R.string.menu_Type);
		menu.add(Menu.NONE, Set_ID, Menu.NONE, R.string.menu_Set);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case List_ID:
			Intent intent = new Intent();
			intent.setClass(SupportMe.this, NovelList.class);
			startActivity(intent);
			return true;

		case Type_ID:
			NovelClass();
			return true;

		case Set_ID:
			Intent intentSet = new Intent();
			intentSet.setClass(this, NovelSet.class);
			startActivity(intentSet);
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void NovelClass() {
		Intent intent = new Intent();
		intent.setClass(this, NovelTypeList.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from the lookup or from destroy is caught and ignored, so the activity
		// still finishes tearing down.
		try {
			AdView mAdView = findViewById(R.id.ad);
			if (mAdView != null) {
				mAdView.onDestroy();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This uses the banner that onCreate looked up. onResume always runs after onCreate.
		banner.resume();
		Log.d("MobusDemo", "onResume");
	}

	@Override
	public void onPause() {
		super.onPause();
		banner.stop();
		Log.d("MobusDemo", "onPause");
	}
}
