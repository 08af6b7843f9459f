/*
 * Home menu of five fixed entries built in memory. Each tap is routed by its position: continue
 * reading, the novel list, the novel types, the support page or the about page. Only the continue
 * entry touches the database. It reads the last-read novel id and opens NovelInfo with that id.
 */
package QuataVex.com;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.mobus.ad.AdBanner;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectList extends ListActivity {
	private DbControl dbhp;
	/**
	 * This holds the id from getLastReadNovelID. A value of 0 means there is nothing to continue,
	 * and the tap then does nothing.
	 */
	private int LastNovelID = 0;
	AdBanner banner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectlist);
		banner = findViewById(R.id.myAdbanner);
		dbhp = new DbControl(this);
		// The database is closed once the rows are bound. Each continue tap opens and closes it again.
		dbhp.open();
		BindListView();
		dbhp.close();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// These positions follow the order in which BindListView adds the rows. If you reorder,
		// add or remove a row, change these cases to match.
		switch (position) {
		case 0:
			dbhp.open();
			LastNovelID = dbhp.getLastReadNovelID();
			dbhp.close();
			if (LastNovelID != 0) {
				Intent intent = new Intent();
				intent.setClass(SelectList.this, NovelInfo.class);
				Bundle bundle = new Bundle();
				// NovelInfo gets the novel id plus IsContinue set to 1. That flag is how it tells
				// a continued read from a normal open.
				bundle.putInt("NovelID", LastNovelID);
				bundle.putInt("IsContinue", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case 1:
			Intent intentList = new Intent();
			intentList.setClass(this, NovelList.class);
			startActivity(intentList);
			break;
		case 2:
			Intent intentType = new Intent();
			intentType.setClass(this, NovelTypeList.class);
			startActivity(intentType);
			break;
		case 3:
			Intent intentSupport = new Intent();
			intentSupport.setClass(this, SupportMe.class);
			startActivity(intentSupport);
			break;
		case 4:
			Intent intentAbout = new Intent();
			intentAbout.setClass(this, AboutMe.class);
			startActivity(intentAbout);
			break;
		}
	}

	private void BindListView() {
		// 在数组中存放数据
		ArrayList<HashMap<String, Object>> NovelListDS = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> novel;

		novel = new HashMap<String, Object>();
		novel.put("Title", "继续最后一次的阅读");
		novel.put("Description", "");
		NovelListDS.add(novel);

		novel = new HashMap<String, Object>();
		novel.put("Title", "小说列表");
		novel.put("Description", "");
		NovelListDS.add(novel);

		novel = new HashMap<String, Object>();
		novel.put("Title", "小说分类");
		novel.put("Description", "");
		NovelListDS.add(novel);

		novel = new HashMap<String, Object>();
		novel.put("Title", "支持我");
		novel.put("Description", "");
		NovelListDS.add(novel);

		novel = new HashMap<String, Object>();
		novel.put("Title", "关于我");
		novel.put("Description", "");
		NovelListDS.add(novel);

		// 定义一个SimpleAdapter
		SimpleAdapter adapter = new SimpleAdapter(this, NovelListDS,
				R.layout.selectlistrow, new String[] { "Title", "Description" },
				new int[] { R.id.SelectTitle, R.id.SelectDescription });
		// 为ListView设置Adapter
		setListAdapter(adapter);
	}
}
