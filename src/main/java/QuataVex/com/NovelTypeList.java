/*
 * Shows the novel types from DbControl as a list and opens NovelList filtered by the type the user
 * taps. The database is opened only around each read: onCreate opens it, copies the rows into the
 * adapter, then closes the cursor and the database. A tap opens it again and re-queries. The
 * options menu leads to NovelList, NovelSet or SupportMe.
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

public class NovelTypeList extends ListActivity {
	/**
	 * The menu ids count up from Menu.FIRST, so each one is distinct. onMenuItemSelected switches
	 * on these same constants.
	 */
	private static final int List_ID = Menu.FIRST;
	private static final int Set_ID = Menu.FIRST + 1;
	private static final int Support_ID = Menu.FIRST + 2;
	private DbControl dbhp;
	private Cursor cursor;
	public String DB_NAME = "CrazyNovel";
	public int VERSION = 1;
	public String TableName = "Novel";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noveltypelist);

		// DbControl has to be open before renderListView runs, because renderListView reads the
		// cursor right away.
		dbhp = new DbControl(this);
		dbhp.open();

		renderListView();

		// The rows are copied; the cursor is closed before the database.
		cursor.close();
		dbhp.close();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, List_ID, Menu.NONE, R.string.menu_List);
		menu.add(Menu.NONE, Set_ID, Menu.NONE, R.string.menu_Set);
		menu.add(Menu.NONE, Support_ID, Menu.NONE, R.string.menu_Support);

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// This entry opens NovelList with no extras, unlike a row tap, which passes a "type".
		case List_ID:
			Intent intent = new Intent();
			intent.setClass(NovelTypeList.this, NovelList.class);
			startActivity(intent);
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
		// Ids this activity did not add go on to the default handling.
		return super.onMenuItemSelected(featureId, item);
	}

	private void Set() {
		Intent intent = new Intent();
		intent.setClass(this, NovelSet.class);
		startActivity(intent);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		String NovelType = "";
		// onCreate already closed the database, so each tap has to open it again and run the query
		// again.
		dbhp.open();
		@SuppressWarnings("deprecation")
		Cursor typecursor = dbhp.getNovelType();
		startManagingCursor(typecursor);
		// The tapped position works as a row index because renderListView added one list item per
		// cursor row, in query order. If no row is found there, NovelType stays as it was set
		// above.
		if (typecursor.moveToPosition(position)) {
			NovelType = typecursor.getString(typecursor
					.getColumnIndex("NovelType"));
		}
		typecursor.close();
		dbhp.close();

		Intent intent = new Intent();
		intent.setClass(NovelTypeList.this, NovelList.class);
		Bundle bundle = new Bundle();
		// NovelList reads the chosen type under the key "type".
		bundle.putString("type", NovelType);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void renderListView() {
		cursor = dbhp.getNovelType();
		// The activity manages this cursor; onCreate closes it once the rows are copied.
		startManagingCursor(cursor);

		// Each map holds one entry, "NovelType". The SimpleAdapter below binds it to the
		// MNovelType view of each item layout.
		ArrayList<HashMap<String, Object>> NovelListDS = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> novel;
		// moveToFirst returns false on an empty result, so no items are added and the list is
		// empty.
		if (cursor.moveToFirst()) {
			do {
				String NovelType = cursor.getString(cursor
						.getColumnIndex(dbhp.NovelType));
				novel = new HashMap<String, Object>();
				novel.put("NovelType", NovelType);
				NovelListDS.add(novel);
			} while (cursor.moveToNext());
		}

		if (cursor != null && cursor.getCount() >= 0)
		{
			// 创建一个SimpleAdapter
			SimpleAdapter adapter = new SimpleAdapter(this, NovelListDS,
					R.layout.noveltypelistitem, new String[] { "NovelType" },
					new int[] { R.id.MNovelType });
			// 为ListView设置Adapter
			setListAdapter(adapter);
		}
	}
}
