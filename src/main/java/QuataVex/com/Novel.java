/*
 * Seeds the Novel and NovelText tables with built-in texts. InsertNovel calls Insert once per
 * text. Insert adds a Novel row with the name, the type, a read position of 0 and the text length,
 * then passes the returned row ID to InsertNovelText, which stores the text in chunks of
 * tableFontCount characters. Both tables must already exist in the database that is passed in.
 */
package QuataVex.com;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Novel {
    // Novel表的列名
	private static String NovelName = "NovelName";
	private static String NovelType = "NovelType";
	private static String LastReadRow = "LastReadRow";	

	private static String NovelLength = "NovelLength";	

	public static String TableName = "Novel";
	public static String ID = "ID";
	/**
	 * Chunk size in chars (UTF-16 units) for NovelText rows. Changing it affects only the
	 * RowStartNo values of texts inserted afterwards.
	 */
	public static int tableFontCount = 4000;
	
	public Novel() {		
	}
	
	// 存入内置的小说：两篇散文，一部分成50章的长篇小说
	public static void InsertNovel(SQLiteDatabase db) {
		Insert(db, "春夜听雨", "散文", "夜里下起了小雨。我关了灯，坐在窗前听雨落在屋檐上，一声接着一声，像有人在慢慢地数着什么。\n"
				+ "雨声里，白天的事都变得很远。街上的车少了，偶尔有一辆开过，轮子压过积水，哗的一声，又安静下来。\n"
				+ "我想起小时候住的老房子。下雨的晚上，母亲在灯下缝衣服，父亲看报，我趴在桌上写作业。那时候觉得雨夜很长，长得像永远不会结束。\n"
				+ "现在的雨夜短了。听一会儿，困了，就睡了。第二天醒来，地面已经干了一半，好像昨夜什么也没有发生。");
		Insert(db, "旧书店", "散文", "街角有一家旧书店，门面很窄，招牌上的字已经褪了色。\n"
				+ "店主是个瘦瘦的老人，总是坐在柜台后面看书，客人进来也不抬头。书架一直顶到天花板，要取上面的书，得踩着一把木梯子。\n"
				+ "我第一次去，是为了躲雨。站在门口等雨停的时候，随手翻了一本没有封面的诗集，一翻就是一个下午。\n"
				+ "后来我常去。老人从不推荐什么，只在我付钱的时候说一句：这本好。每次他都这么说，每次好像都是对的。\n"
				+ "去年冬天，书店关了门。门上贴着一张纸，写着：谢谢各位，多年照顾。我在门口站了很久，想起那本没有封面的诗集，还放在我的书架上。");
		// 共9341字，分存在RowStartNo为0、4000、8000的三行里
		StringBuilder text = new StringBuilder();
		// Each pass appends the same paragraph under a numbered heading, so the text's length
		// grows with the chapter count.
		for (int i = 1; i <= 50; i++) {
			text.append("第" + i + "章\n");
			text.append("天还没亮，他就背起行李上路了。路从村口一直伸向远方，两边是收割过的田地，田埂上结着一层薄薄的霜。"
					+ "他走得不快，每走一段，就停下来看看四周，把看到的东西记在心里：一棵歪脖子树，一座塌了半边的桥，一个坐在路边抽烟的老人。"
					+ "到了中午，太阳出来了，霜化成了水，路变得泥泞。他在一块石头上坐下，吃了两个冷馒头，喝了几口水，又接着往前走。"
					+ "他不知道这条路通向哪里，只知道不能停下。\n");
		}
		Insert(db, "长路", "小说", text.toString());
	}
	
	public static void Insert(SQLiteDatabase db, String novelname, String noveltype, String noveltext) {
		long Novelid;

		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		// 像ContentValues中存放数据
		values.put(NovelName, novelname);
		values.put(NovelType, noveltype);
		values.put(LastReadRow, 0);
		// Counted with String.length(), the same unit InsertNovelText splits on.
		values.put(NovelLength, noveltext.length());
		// 插入新数据并获取新数据ID
		Novelid = db.insert(TableName, ID, values);
		// SQLiteDatabase.insert returns the new row ID, or -1 on error, and the text rows are
		// stored under whatever value comes back. parseInt throws if the ID is outside the int
		// range.
		int NID = Integer.parseInt(Long.toString(Novelid));
		InsertNovelText(db, NID, noveltext);		
	}
	
	// 将小说正文按tableFontCount个字符分段存入NovelText表
	private static void InsertNovelText(SQLiteDatabase db, int NovelID, String NovelTextStr) {
		int i = 0;
		int NovelTextCount = NovelTextStr.length();
		String NText;
		
		ContentValues valuesset = new ContentValues();		
		
		while (i < NovelTextCount) {
			// The last chunk takes the rest of the string. For a 10000-char text: i=0 gives chars
			// 0–4000, i=4000 gives 4000–8000, and at i=8000, 8000+4000 ≥ 10000, so substring(8000)
			// keeps 2000 chars; i then becomes 12000 and the loop ends. Empty text writes no rows.
			if ((i + tableFontCount) >= NovelTextCount) {
				NText = NovelTextStr.substring(i);
			} else {
				NText = NovelTextStr.substring(i, i + tableFontCount);
			}
			// One ContentValues is reused; each pass overwrites all three keys, so nothing carries
			// over between rows. RowStartNo is stored as the decimal string of the chunk's start
			// offset.
			valuesset.put("NovelID", NovelID);
			valuesset.put("RowStartNo", Integer.toString(i));
			valuesset.put("NovelText", NText);
			db.insert("NovelText", "NovelID", valuesset);
			i = i + tableFontCount;
		}
	}
}
