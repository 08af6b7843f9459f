/*
 * Shows one novel as a page of text sized to the screen, and turns pages forward or back on D-pad
 * keys or taps. The reading position is a character offset kept in the database's LastReadRow
 * column. onCreate and setNovelText write that offset, and showNovel reads it back with the novel
 * length, cuts one page from the fetched text and leaves the page's character count in
 * CurrentPageShowFontCount. A page turn moves the saved offset by that count, so the last page
 * built decides how far the next turn moves. Sizes that depend on layout are read once the text
 * view has been measured, before the first page is drawn.
 */
package QuataVex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

public class NovelInfo extends Activity {
	private TextView tv;
	private DbControl dbhp;
	/**
	 * Column names read from the cursor that getNovelInfo returns.
	 */
	private String NovelName = "NovelName";
	private String LastReadRow = "LastReadRow";
	public int tableFontCount = 4000;
	// 默认一次读取1000个字
	private int ShowFontPageCount = 1000;
	// 当前页显示的字符数
	private int CurrentPageShowFontCount = 0;
	// 当前小说ID
	private int NovelId = 0;
	// 是否继续阅读
	private int IsContinue = 0;
	/**
	 * Character offset where the page on screen begins, read from LastReadRow in showNovel;
	 * setNovelText moves the saved offset from this value.
	 */
	private int StartNo = 0;
	private int NovelLength = 0;
	// 默认字号16
	private int FontSize = 16;
	private int tvWidth = 0;
	private int tvHeight = 0;
	/**
	 * Text rows per page, derived once the view is measured; it stays 0 until then.
	 */
	private int RowCount = 0;

	/**
	 * Both are replaced by measured values in the block posted from onCreate; FontSpace is the
	 * per-character width that getLengthPx multiplies by.
	 */
	private float LineSpace = 0f;
	private float FontSpace = 5f;
	// 设置界面
	private static final int Set_ID = Menu.FIRST + 1;
	// 列表界面
	private static final int List_ID = Menu.FIRST;
	// 打赏界面
	private static final int Support_ID = Menu.FIRST + 2;

	private Paint mPaint = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novelinfo);
		// 取得当前页面的小说ID
		Bundle bundle = this.getIntent().getExtras();
		NovelId = bundle.getInt("NovelID");
		IsContinue = bundle.getInt("IsContinue");

		tv = findViewById(R.id.text1);
		mPaint = new Paint();
		 
		dbhp = new DbControl(this);
		dbhp.open();
		// The font size was saved by the settings screen; the novel is also recorded as the last
		// one read, which the settings screen's continue button reopens.
		FontSize = dbhp.getFontSize();
		dbhp.setLastReadNovelID(NovelId);
		dbhp.close();
		mPaint.setTextSize(FontSize);
		tv.setTextSize(FontSize);

		// Queued on the view so the block runs after layout, when width, height and line height
		// are known; read directly in onCreate they would be 0.
		tv.post(new Runnable() {
			public void run() {
				// Rows are the height over the line height less one row, e.g. 800 px / 25 px = 32,
				// minus 1 gives 31 rows.
				tvHeight = tv.getHeight();
				tvWidth = tv.getWidth();
				LineSpace = tv.getLineHeight();
				FontSpace = mPaint.getFontSpacing();
				// 显示行数
				RowCount = (int) (tvHeight / LineSpace) - 1;

				// 当开始行不是最开始的时候
				if (getStartNo(NovelId) > 0) {
					// A saved offset exists, so the page from it is drawn first. NovelList passes
					// no IsContinue, so getInt gives 0 and the reader is asked; the settings
					// screen passes 1 and skips the question.
					tv.setTextColor(Color.BLACK);
					tv.setText(showNovel(NovelId, RowCount, tvWidth,
							false, true));
					// 提示是否继续阅读

					if (IsContinue == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								NovelInfo.this);
						builder.setTitle("提示");
						builder.setMessage("继续阅读？");
						// "Yes" has no listener, so the page already drawn from the saved offset
						// stays.
						builder.setPositiveButton("是", null);
						builder.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// 否，从头开始阅读
										dbhp.open();
										// "No" saves offset 0 and redraws, so reading restarts at
										// the first character.
										dbhp
												.updateNovelLastRow(0,
														NovelId);
										dbhp.close();
										tv.setTextColor(Color.BLACK);
										tv.setText(showNovel(NovelId,
												RowCount, tvWidth, false, true));

									}
								});
						builder.setCancelable(true);
						builder.show();
					}
				} else {
					tv.setTextColor(Color.BLACK);
					tv.setText(showNovel(NovelId, RowCount, tvWidth,
							false, true));
				}

			}
		});
	}

	/**
	 * Builds one page starting at the saved LastReadRow and records in CurrentPageShowFontCount
	 * how many characters it used. At or past the end it keeps the text on screen as the current
	 * page and resets the saved position to 0.
	 */
	private String showNovel(int NovelId, int RowCount, int TvWidth,
			boolean isTurnPage, boolean isNextPage) {
		// 当前页显示的字数
		CurrentPageShowFontCount = 0;
		dbhp.open();
		String ReText = "";
		String NovelText = "";
		// 取出当前小说上一章节或者读到的位置，以及最大长度
		Cursor NovelInfoCursor = dbhp.getNovelInfo(NovelId);
		if (NovelInfoCursor != null) {
			NovelInfoCursor.moveToFirst();
			String strNovelName = NovelInfoCursor.getString(NovelInfoCursor
					.getColumnIndex(NovelName));
			// 获取上次读取的行
			StartNo = NovelInfoCursor.getInt(NovelInfoCursor
					.getColumnIndex(LastReadRow));
			// 获取长度
			NovelLength = NovelInfoCursor.getInt(NovelInfoCursor
					.getColumnIndex("NovelLength"));
			// 标题栏显示小说名称
			setTitle(strNovelName);
			NovelInfoCursor.close();
		}

		// An offset at or past NovelLength means the end was reached, and the else branch handles
		// it.
		if (StartNo < NovelLength) {

			// 如果当前要显示的开始和长度超过已加载的，那么就重新加载
			if ((StartNo / tableFontCount + ShowFontPageCount) > NovelText
					.length()) {
				// NovelText is still empty here, so the test above holds whenever
				// ShowFontPageCount is positive, and the text is fetched on every call with
				// StartNo and ShowFontPageCount.
				NovelText = dbhp.getNovelText(NovelId, StartNo,
						ShowFontPageCount, isTurnPage, isNextPage);
			}

			// 根据长度和行数求出显示内容
			for (int i = 0; i < RowCount; i++) {
				// First guess at characters per row is width over font size, e.g. 480 / 16 = 30;
				// it is widened below if it measures narrower than the view.
				int RowFontCount = (int) ((float) TvWidth / FontSize);
				String SubStr;
				// 如果超长，直接截取到最后
				if (CurrentPageShowFontCount + RowFontCount > NovelText.length()) {
					SubStr = NovelText.substring(CurrentPageShowFontCount);
				} else {
					SubStr = NovelText.substring(CurrentPageShowFontCount,
							CurrentPageShowFontCount + RowFontCount);
				}

				// A newline inside the row ends the row there; the page advances just past it and
				// the rest is left for the next row.
				int breakIndex = SubStr.indexOf("\n");
				if (breakIndex < 0) {

					// ///////////////////////////////////
					// 如果一行显示的字数没有填充满屏幕宽
					// ////////////////////////////////////
					float SubstrLength = getLengthPx(SubStr);
					// Widen by two characters until the estimated width reaches TvWidth, e.g. with
					// FontSpace 14 from 30 chars: 420, 448, 476, then 504 stops at 36 chars.
					while (SubstrLength < TvWidth) {
						RowFontCount += 2;

						if (CurrentPageShowFontCount + RowFontCount >= NovelText
								.length()) {
							SubStr = NovelText
									.substring(CurrentPageShowFontCount);
							SubstrLength = getLengthPx(SubStr);
							// The fetched text has run out, so take the rest and push i past
							// RowCount to end the outer loop too.
							i = RowCount + 1;
							break;
						} else {
							SubStr = NovelText.substring(
									CurrentPageShowFontCount,
									CurrentPageShowFontCount + RowFontCount);
						}
						SubstrLength = getLengthPx(SubStr);
					}

					CurrentPageShowFontCount += SubStr.length();

				} else {
					CurrentPageShowFontCount += (breakIndex + 1);
				}

			}

			// 截取整页要显示的字体
			if (CurrentPageShowFontCount >= NovelText.length()) {
				// If the rows used up all the fetched text, the whole text is the page; otherwise
				// only its first CurrentPageShowFontCount characters are.
				ReText = NovelText;
			} else {
				ReText = NovelText.substring(0, CurrentPageShowFontCount);
			}

			return ReText;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提示");
			builder.setMessage("已经是最后一页了！");
			builder.setPositiveButton("确定", null);
			builder.setCancelable(true);
			builder.show();
			// 当是最后一页的时候
			// 重置阅读位置
			dbhp.open();
			dbhp.updateNovelLastRow(0, NovelId);
			dbhp.close();
			// Leaves the page already on screen unchanged, and it stays the current page, so a
			// turn back goes back from it.
			ReText = tv.getText().toString();
			CurrentPageShowFontCount = ReText.length();
			// E.g. StartNo 5000 at the end with 400 characters on screen becomes 4600, the start
			// of that page.
			StartNo = StartNo - CurrentPageShowFontCount;
		}

		return ReText;
	}

	// 根据字符串长度求出当前显示行宽度
	private float getLengthPx(String text) {
		// Assumes every character is FontSpace pixels wide, e.g. 30 chars at 19 px give 570 px.
		return text.length() * FontSpace;
	}

	// 读取上次读到的位置,没有则默认为0
	private int getStartNo(int NovelId) {
		// Stays 0 when getNovelInfo gives null, which onCreate treats as no saved position.
		int StartNo = 0;

		dbhp.open();
		Cursor NovelInfoCursor = dbhp.getNovelInfo(NovelId);
		if (NovelInfoCursor != null) {
			NovelInfoCursor.moveToFirst();
			// 获取上次读取的行
			StartNo = NovelInfoCursor.getInt(NovelInfoCursor
					.getColumnIndex(LastReadRow));
			NovelInfoCursor.close();
		}
		dbhp.close();
		return StartNo;
	}

	// 捕获按键：上下键翻页
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 向下移动键
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
				&& event.getRepeatCount() == 0) {
			// Repeats from a held key are ignored, so one press turns one page.
			setNovelText(NovelId, CurrentPageShowFontCount, true);
			return true;
		}

		// 向上移动键
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getRepeatCount() == 0) {
			setNovelText(NovelId, CurrentPageShowFontCount, false);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	// 点击屏幕事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap released below y = 200 px goes forward and one at or above goes back, e.g. y
			// 350 shows the next page and y 120 the previous one.
			if (event.getY() > 200) {
				setNovelText(NovelId, CurrentPageShowFontCount, true);
			} else {
				setNovelText(NovelId, CurrentPageShowFontCount, false);
			}
		}
		return true;
	}

	// 设置小说文本
	private void setNovelText(int NovelId, int CurrentPageShowFontCount,
			boolean isNextPage) {
		dbhp.open();
		if (isNextPage) {
			// Forward saves StartNo plus the page length, e.g. 1000 + 450 = 1450, which showNovel
			// then reads back as the new start.
			dbhp.updateNovelLastRow(StartNo + CurrentPageShowFontCount,
					NovelId);
		} else {
			// Backward steps by the length of the current page, not the previous one, and clamps
			// at 0, e.g. 300 - 450 becomes 0.
			if ((StartNo - CurrentPageShowFontCount) > 0) {
				dbhp.updateNovelLastRow(StartNo - CurrentPageShowFontCount,
						NovelId);
			} else {
				dbhp.updateNovelLastRow(0, NovelId);
			}
		}

		// The page is rebuilt from the offset just saved, and its length replaces
		// CurrentPageShowFontCount for the next turn.
		tv.setText(showNovel(NovelId, RowCount, tvWidth, true, true));
		tv.setTextSize(FontSize);
		dbhp.close();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, List_ID, Menu.NONE, R.string.menu_List);
		menu.add(Menu.NONE, Set_ID, Menu.NONE, R.string.menu_Set);
		menu.add(Menu.NONE, Support_ID, Menu.NONE, R.string.menu_Support);
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Set_ID:
			Set();
			return true;
		case List_ID:
			Intent intent = new Intent();
			intent.setClass(this, NovelList.class);
			startActivity(intent);
			return true;
		case Support_ID:
			Intent intentSupport = new Intent();
			intentSupport.setClass(this, SupportMe.class);
			startActivity(intentSupport);
			return true;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	private void Set() {
		Intent intent = new Intent();
		intent.setClass(this, NovelSet.class);
		startActivity(intent);
	}

}
