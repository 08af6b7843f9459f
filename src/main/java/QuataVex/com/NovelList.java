/*
 * Lists novels from getNovelList for the type passed in the intent, and opens the chosen one in
 * the reader. BindListView copies each row's name and type into maps for a SimpleAdapter, then
 * closes the cursor. A click runs the same query again and maps the clicked position to that row's
 * ID, so both queries need to return rows in the same order.
 */
package QuataVex.com;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class NovelList extends ListActivity {
	public String DB_NAME = "CrazyNovel";
	public int VERSION = 1;
	public String TableName = "Novel";
	private DbControl dbhp;
	private Cursor cursor;
	/**
	 * Category filter taken from the intent's "type" extra; it stays empty when the intent has no
	 * extras, and the click query reuses it.
	 */
	private String type = "";
	// 设置界面
	private static final int Set_ID = Menu.FIRST + 1;
	// 分类界面
	private static final int Type_ID = Menu.FIRST;
	// 打赏界面
	private static final int Support_ID = Menu.FIRST + 2;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novellist);

		dbhp = new DbControl(this);
		BindListView();
	}


	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Type_ID, Menu.NONE, R.string.menu_Type);
		menu.add(Menu.NONE, Set_ID, Menu.NONE, R.string.menu_Set);
		menu.add(Menu.NONE, Support_ID, Menu.NONE, R.string.menu_Support);
		return true;
	}
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Type_ID:
			NovelClass();
			return true;
		case Set_ID:
			Set();
			return true;
		case Support_ID:
			Intent intentSupport = new Intent();
			intentSupport.setClass(this, SupportMe.class);
			startActivity(intentSupport);
			return true;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	private void Set(){
		Intent intent = new Intent();
		intent.setClass(this, NovelSet.class);
		startActivity(intent);
	}
	private void NovelClass(){
		Intent intent = new Intent();
		intent.setClass(this, NovelTypeList.class);
		startActivity(intent);
	}
	/**
	 * 当点击列表项目的时候执行
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// If the re-queried cursor has no row at that position, the list position itself is passed
		// on as the ID.
		int NovelID=position;
		dbhp.open();
		Cursor NovelIDcursor = dbhp.getNovelList(type);
		startManagingCursor(NovelIDcursor);

		if (NovelIDcursor.moveToPosition(position)) {
			NovelID = NovelIDcursor.getInt(NovelIDcursor
					.getColumnIndex(dbhp.ID));
		}
		// Closed before the database, so no later requery reaches the closed database.
		NovelIDcursor.close();
		dbhp.close();

		// Only NovelID is passed, so NovelInfo reads IsContinue as 0 and offers to resume a saved
		// position.
		Intent intent = new Intent();
		intent.setClass(this, NovelInfo.class);

		Bundle bundle = new Bundle();
		// 传递所选行对应的小说ID
		bundle.putInt("NovelID", NovelID);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void BindListView() {

		dbhp.open();
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getString gives null if the extras lack "type", and that value goes to getNovelList
			// as it is.
			type = bundle.getString("type");
		}
		cursor = dbhp.getNovelList(type);
		startManagingCursor(cursor);

		// Each map holds NovelName and NovelType, keyed to the two text views in list_row.
		ArrayList<HashMap<String, Object>> NovelListDS = new ArrayList<HashMap<String, Object>>();
		if (cursor.moveToFirst()) {
			do {
				String NovelType = cursor.getString(cursor
						.getColumnIndex(dbhp.NovelType));
				String NovelName = cursor.getString(cursor
						.getColumnIndex(dbhp.NovelName));

				HashMap<String, Object> novel = new HashMap<String, Object>();
				novel.put("NovelName", NovelName);
				novel.put("NovelType", NovelType);
				NovelListDS.add(novel);
			} while (cursor.moveToNext());

		}
		if (cursor == null || cursor.getCount() < 0) {
		} else {
			// 绑定数据与视图
			SimpleAdapter adapter = new SimpleAdapter(this, NovelListDS,
					R.layout.list_row, new String[] { "NovelName", "NovelType" },
					new int[] { R.id.NovelName, R.id.NovelType });
			setListAdapter(adapter);
		}
		// The rows are copied above; the cursor is closed before the database.
		cursor.close();
		dbhp.close();
	}
}
