package QuataVex.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Helpers for writing a novel row and its chunked text into SQLite.
 */
public class Novel {
    // Novel表的列名
	private static String NovelName = "NovelName";
	private static String NovelType = "NovelType";
	private static String LastReadRow = "LastReadRow";	

	private static String NovelLength = "NovelLength";	

	public static String TableName = "Novel";
	public static String ID = "ID";
	/**
	 * Number of characters per NovelText row.
	 */
	public static int tableFontCount = 4000;
	
	public Novel() {		
	}
	
	public static void InsertNovel(SQLiteDatabase db) {

	}
	
	public static void Insert(SQLiteDatabase db, String novelname, String noveltype, String novetext) {
		long Novelid;

		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		// 像ContentValues中存放数据
		values.put(NovelName, novelname);
		values.put(NovelType, noveltype);
		values.put(LastReadRow, 0);
		values.put(NovelLength, novetext.length());
		// 插入新数据并获取新数据ID
		Novelid = db.insert(TableName, ID, values);
		// The row id is narrowed through a string, so an id beyond int range throws
		// NumberFormatException.
		int NID = Integer.parseInt(Long.toString(Novelid));
		InsertNovelText(db, NID, novetext);		
	}
	
	// 将小说正文按tableFontCount个字符分段存入NovelText表
	private static void InsertNovelText(SQLiteDatabase db, int NovelID, String NovelTextStr) {
		int i = 0;
		int NovelTextCount = NovelTextStr.length();
		String NText;
		
		ContentValues valuesset = new ContentValues();		
		
		// For example, 9000 characters gives rows starting at 0, 4000 and 8000, the last holding
		// 1000. An empty text gives no rows.
		while (i < NovelTextCount) {
			if ((i + tableFontCount) >= NovelTextCount) {
				NText = NovelTextStr.substring(i);
			} else {
				NText = NovelTextStr.substring(i, i + tableFontCount);
			}
			// One ContentValues is reused, and all three keys are overwritten on every pass.
			valuesset.put("NovelID", NovelID);
			valuesset.put("RowStartNo", Integer.toString(i));
			valuesset.put("NovelText", NText);
			db.insert("NovelText", "NovelID", valuesset);
			i = i + tableFontCount;
		}
	}
}
