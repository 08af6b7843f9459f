/*
 * Stores novels in a local SQLite database and serves their text one page at a time. Each novel
 * has a row in Novel, its text lives in NovelText rows keyed by NovelID and RowStartNo, and
 * NovelSet holds the shared reading settings. open() must be called first, since it sets the db
 * field every other method uses. The getNovelText overloads map a character offset to the chunk
 * row that holds it, join the next chunk when the page runs past it, then cut out the page.
 */
package QuataVex.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Paint;

public class DbControl {
	
	public String TableName = "Novel";
	
	public String ID="ID";
	public String NovelName="NovelName";
	public String NovelType="NovelType";
	public String NovelText="NovelText";
	public String LastReadRow="LastReadRow";
	public String NovelLength="NovelLength";
	/**
	 * Characters per NovelText row; lookups below always use a RowStartNo that is a multiple of
	 * it, so offset 8500 is found in the row at 8000, at position 500.
	 */
	public int tableFontCount=4000;
	
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase db;
	
	private final Context mCtx;
	
	private final String DATABASE_NAME="crazynovel";
	private final String DATABASE_TABLE="Novel";
	private final int DATABASE_VERSION=1;
	
	/**
	 * Built from the column-name fields above, which Java initializes first because they are
	 * declared earlier; moving this string above them would embed null names.
	 */
	private String NovelTable_CREATE = "CREATE TABLE IF NOT EXISTS " + TableName
										+" ("+ID+" INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT"
										+","+NovelName+" VARCHAR"
										+","+NovelType+" VARCHAR"
										+","+LastReadRow+" INTEGER"
										+","+NovelLength+" INTEGER)";
	
	private String NovelSet_CREATE ="create table if not exists NovelSet(ID" +
			" integer default '1' not null primary key autoincrement"
			+ ", FontSize integer"
			+ ", FontColor varchar"
			+", LastReadNovelID integer)";
	
	private String NovelText_Create="create table if not exists NovelText(ID"
		+ " integer default '1' not null primary key autoincrement"
		+ ",NovelID integer not null"
		+ ", RowStartNo integer"
		+ ", NovelText Text"
		+ ")";

	
	public DbControl(Context ctx)
	{
		mCtx=ctx;
	}
	
	 /**
	  * Gets the database from OpenDb and returns this, so a call can be chained as new
	  * DbControl(ctx).open().
	  */
	 public DbControl open() throws SQLException {
		OpenDb openDb = new OpenDb();
		db=openDb.openDatabase();
		 return this;
	 }
	 
	 public void close()
	 {
		 db.close();
	 }
	 
	 public boolean deleteDiary(int rowId)
	 {
		 // True only when a row with this ID was removed.
		 return db.delete(TableName, ID + "=" + rowId, null) > 0;
	 }
	 
	 public boolean deleteNovel(String type)
	 {
		 return db.delete(TableName, NovelType + "=?", new String[] { type }) > 0;
	 }
	 
	 /*with novel class*/ 
	 public Cursor getNovelList(String type) {
		 // A null or empty type lists every novel; any other value is passed as a bound argument
		 // and matches NovelType exactly.
		 if(type == null || type.equals(""))
		 {
			 return db.query(TableName, new String[] { ID,
						NovelName, NovelType
					 	}, null, null,
					 	null, null, null);
		 }else{
			 return db.query(TableName, new String[] { ID,
	 					NovelName, NovelType
	 				 	}, NovelType+"=?", new String[] { type },
	 				 	null, null, null);
		 }
	 }
	 
	 public Cursor getNovelType() {
		 return db.rawQuery("select distinct NovelType from Novel", null);
	 }
	 
	 /**
	  * Reads the first NovelSet row and falls back to 16 only when the query returns no cursor.
	  */
	 public int getFontSize() {
		 int FontSize=16;
		 Cursor FontCursor=db.query("NovelSet",new String[]{"FontSize"}, null, null,
				 	null, null, null);
		  if (FontCursor != null) {
			  FontCursor.moveToFirst();
			  FontSize=FontCursor.getInt(FontCursor.getColumnIndex("FontSize"));  
			  FontCursor.close();
		  }
		return FontSize;
	 }
	 
	 public int getLastReadNovelID() {
		 // -1 is returned only when the query yields no cursor; the default row written by
		 // InsertNovelSet stores 0.
		 int NovelID=-1;
		 Cursor FontCursor=db.query("NovelSet",new String[]{"LastReadNovelID"}, null, null,
				 	null, null, null);
		  if (FontCursor != null) {
			  FontCursor.moveToFirst();
			  NovelID=FontCursor.getInt(FontCursor.getColumnIndex("LastReadNovelID"));  
			  FontCursor.close();
		  }
		return NovelID;
	 }
	 
	 public void setFontSize(int FontSize)
	 {
		 // Has no where clause, so every NovelSet row gets the new size.
		 db.execSQL("update NovelSet set FontSize="+FontSize);
	 }
	 
	 public void setLastReadNovelID(int NovelID)
	 {
		 db.execSQL("update NovelSet set LastReadNovelID="+NovelID);
	 }
	 
	 public Cursor getNovelInfo(int rowId) throws SQLException
	 {
		 // A distinct query on the primary key yields at most one row, moved to first here; the
		 // caller reads and closes the cursor.
		 Cursor mCursor =
	            db.query(true, TableName, new String[] {
	            		NovelName, NovelType, LastReadRow, NovelLength}, ID + "=" + rowId, null,
	                    null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	 }
	
	 public String getNovelText(int NovelID, int StartNo, int PageShowFontCount, int RowCount, int TvWidth, boolean isTurnPage, boolean isNextPage) {
		 int TableNo=0;
		 Cursor mCursor;
		 String NovelTextRow="";
		 // Example: StartNo 7700 with a page of 600 gives 3700 + 600 = 4300, beyond 4000, so the
		 // two-chunk branch runs; StartNo 8500 gives 500 + 600 and reads only the row at 8000.
		 if((StartNo%tableFontCount + PageShowFontCount) <= tableFontCount)
		 {
			 TableNo=StartNo/tableFontCount;
			 TableNo = TableNo * tableFontCount;
			 
			 mCursor =db.query(true, "NovelText", new String[] 
			                {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
			                        null, null, null, null);
					if (mCursor != null) {
					            mCursor.moveToFirst();
					            NovelTextRow=mCursor.getString(mCursor.getColumnIndex("NovelText"));  
					            mCursor.close();
					}
		 }else
		 {
			 TableNo=StartNo/tableFontCount;
			 TableNo = TableNo * tableFontCount;
			 
			 mCursor =db.query(true, "NovelText", new String[] 
						 {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
						                        null, null, null, null);
			 if (mCursor != null) {
		            mCursor.moveToFirst();
		            NovelTextRow=mCursor.getString(mCursor.getColumnIndex("NovelText"));  
		            mCursor.close();
			}
			
			// The next chunk starts tableFontCount characters later, and joining the two lets a
			// page cross a chunk boundary. The last chunk has none, and the page ends with the novel.
			TableNo=TableNo+tableFontCount;
			mCursor =db.query(true, "NovelText", new String[] 
					 {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
					                        null, null, null, null);
			if (mCursor != null) {
		            if (mCursor.moveToFirst())
		            	NovelTextRow=NovelTextRow+mCursor.getString(mCursor.getColumnIndex("NovelText"));  
		            mCursor.close();
			}
		 }
			
		String RowNovel=SubStringNovel(NovelID, NovelTextRow, StartNo, PageShowFontCount);
		
		// shrink the page by 5 characters until the text fits the available width
		float ShowNovelLength=RowCount*TvWidth;
		Paint pt=new Paint();
		pt.setTextSize(getFontSize());
		float strWidth =  pt.measureText(RowNovel); 
		while(strWidth>ShowNovelLength)
		{
			PageShowFontCount=PageShowFontCount-5;
			RowNovel=SubStringNovel(NovelID, NovelTextRow, StartNo, PageShowFontCount);
			strWidth =  pt.measureText(RowNovel);
		}
		return RowNovel;
	}
	
	 /**
	  * Unlike the other overload, this returns everything from StartNo to the end of the loaded
	  * chunk or chunks, neither cut to PageShowFontCount nor measured; a failed read leaves the
	  * text empty or only the first chunk.
	  */
	 public String getNovelText(int NovelID, int StartNo, int PageShowFontCount, boolean isTurnPage, boolean isNextPage) {
		 int TableNo=0;
		 Cursor mCursor;
		 String NovelTextRow="";
		 TableNo=StartNo/tableFontCount;
		 TableNo = TableNo * tableFontCount;
		 
		int NovelPositionInRow=StartNo%tableFontCount;
		
		//如需要取的文字在一页之中，则直接从这一页取值，否则跨越两页取值，从两页分别取值
		if((NovelPositionInRow + PageShowFontCount) <= tableFontCount)
		 {
			mCursor =db.query(true, "NovelText", new String[] 
			               {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
			                       null, null, null, null);
					if (mCursor != null) {
					            mCursor.moveToFirst();
					            try {
									NovelTextRow=mCursor.getString(mCursor.getColumnIndex("NovelText"));
								} catch (Exception e) {
								}
					            mCursor.close();
					}
		 }else
		 {
			 mCursor =db.query(true, "NovelText", new String[] 
						 {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
						                        null, null, null, null);
			 if (mCursor != null) {
		            mCursor.moveToFirst();
		            try {
						NovelTextRow=mCursor.getString(mCursor.getColumnIndex("NovelText"));
					} catch (Exception e) {
					}
		            mCursor.close();
			}
			
			TableNo=TableNo+tableFontCount;
			mCursor =db.query(true, "NovelText", new String[] 
					 {"RowStartNo", "NovelText"}, "NovelID ="+ NovelID +" and " + "RowStartNo = "+ TableNo , null,
					                        null, null, null, null);
			if (mCursor != null) {
		            mCursor.moveToFirst();
		            try {
						NovelTextRow=NovelTextRow+mCursor.getString(mCursor.getColumnIndex("NovelText"));
					} catch (Exception e) {
					}
		            mCursor.close();
			}
		 }
		// For StartNo 7700 the chunks at 4000 and 8000 are joined and the result starts at
		// position 3700 of that text.
		return NovelTextRow.substring(NovelPositionInRow);
	 }
	
	 private String SubStringNovel(int NovelID, String NovelRow, int StartNo, int ShowPageCount)
	 {
		int Length = NovelRow.length();
		String NovelText ;

		// When the page reaches or passes the end of the loaded text, the tail is returned,
		// shorter than asked: offset 3800 with 300 requested on 4000 characters gives the last
		// 200.
		if((StartNo%tableFontCount)+ShowPageCount >= Length)
		{
			NovelText = NovelRow.substring(StartNo%tableFontCount);

		}else
		{
			int stno=StartNo%tableFontCount;
			NovelText = NovelRow.substring(stno, stno+ShowPageCount);
		}
		return NovelText;
	 }
	
	 public void updateNovelLastRow(int startNo, int NovelId) {
	    // Stores startNo as the novel's LastReadRow, which getNovelInfo returns.
	    db.execSQL("update "+TableName+" set "+LastReadRow+"="+startNo+" where id ="+NovelId);
	 }
	 
	 /**
	  * Creates the three tables on first creation; each statement uses if not exists, so running
	  * them again leaves existing tables alone.
	  */
	 private class DatabaseHelper extends SQLiteOpenHelper {
		 
		 DatabaseHelper(Context context) {
			 super(context, DATABASE_NAME, null, DATABASE_VERSION);
		 }
		
		 @Override
		 public void onCreate(SQLiteDatabase db) {
			 	
			 db.execSQL(NovelTable_CREATE);
			 db.execSQL(NovelSet_CREATE);
			 db.execSQL(NovelText_Create);
			 }

		 @Override
		 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			 db.execSQL("DROP TABLE IF EXISTS crazynovel");
			 onCreate(db);
		}
	}
	 
	 /**
	  * Writes the default NovelSet row first, then hands the open database to Novel.InsertNovel;
	  * open() must have been called.
	  */
	 public void Insert()
	 {
		 InsertNovelSet();
		 Novel.InsertNovel(db);
	 }
	 
	 
	 private void InsertNovelSet()
	 {
		 // Defaults: font size 16, matching the fallback in getFontSize, color black, and last
		 // read novel 0.
		 ContentValues valuesset=new ContentValues();  
		 valuesset.put("FontSize",16);
		 valuesset.put("FontColor","black");
		 valuesset.put("LastReadNovelID",0);
		 db.insert("NovelSet", ID, valuesset);
	 }
}
