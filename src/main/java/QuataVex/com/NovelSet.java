/*
 * Settings screen with two tabs: a font size picked from five radio buttons and saved to the
 * database, and a seek bar that sets this window's brightness. The chosen size lives in FontSize
 * until Save writes it, Cancel reloads the saved size into the radios, and NovelInfo reads the
 * saved size when it opens. A continue button reopens the last novel NovelInfo recorded, flagged
 * so its resume question is skipped.
 */
package QuataVex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TabHost;

public class NovelSet extends Activity {
	private DbControl dbhp;
	private RadioGroup FontRadioGroup;
	private RadioButton rbBiger;
	private RadioButton rbBig;
	private RadioButton rbNormal;
	private RadioButton rbSmall;
	private RadioButton rbSmaller;
	/**
	 * Size picked in the radios; it starts at the saved value and changes in the database only
	 * when Save is pressed.
	 */
	private int FontSize = 16;
	SeekBar sb;
	private static final int List_ID = Menu.FIRST;
	private static final int Type_ID = Menu.FIRST + 1;
	private static final int Support_ID = Menu.FIRST + 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.novelset);

		FontRadioGroup = findViewById(R.id.RGfont);
		rbBiger = findViewById(R.id.biger);
		rbBig = findViewById(R.id.big);
		rbNormal = findViewById(R.id.normal);
		rbSmall = findViewById(R.id.small);
		rbSmaller = findViewById(R.id.smaller);

		dbhp = new DbControl(this);
		dbhp.open();
		FontSize = dbhp.getFontSize();
		// Checks the radio for the saved size; a size other than 12, 14, 16, 18 or 20 leaves every
		// radio unchecked.
		setRbGroup(FontSize);
		dbhp.close();

		TabHost tabHost = findViewById(R.id.tabhost);
		tabHost.setup();

		tabHost.addTab(tabHost.newTabSpec("字体").setIndicator("字体",
				getResources().getDrawable(R.drawable.a)).setContent(
				R.id.layFont));

		tabHost.addTab(tabHost.newTabSpec("亮度").setIndicator("亮度",

		getResources().getDrawable(R.drawable.b)).setContent(R.id.Bright));

		setTitle("疯狂小说设置");

		sb = findViewById(R.id.seek);
		// The start position 50 does not reach the window until the bar moves, because only
		// onProgressChanged calls setBrightness.
		sb.setProgress(50);
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress maps to brightness by dividing by 100, e.g. 75 gives 0.75.
				setBrightness(sb.getProgress() / 100f);
			}

		});

		FontRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Radio to size: biger 20, big 18, normal 16, small 14, smaller 12.
						// Checking a radio through setRbGroup also fires this listener, which
						// keeps FontSize in step.
						if (rbBiger.isChecked()) {
							FontSize = 20;
						}

						if (rbBig.isChecked()) {
							FontSize = 18;
						}
						if (rbNormal.isChecked()) {
							FontSize = 16;
						}
						if (rbSmall.isChecked()) {
							FontSize = 14;
						}
						if (rbSmaller.isChecked()) {
							FontSize = 12;
						}
					}

				});

		Button btSave = findViewById(R.id.btsave);
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dbhp.open();
				// 保存字号设置
				dbhp.setFontSize(FontSize);
				dbhp.close();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						NovelSet.this);
				builder.setTitle("温馨提示");
				builder.setMessage("设置成功！");
				builder.setPositiveButton("确定", null);
				builder.setCancelable(true);
				builder.show();

			}
		});

		Button btCancel = findViewById(R.id.btcancel);
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Puts the radios back to the saved size, undoing an unsaved choice.
				dbhp.open();
				FontSize = dbhp.getFontSize();
				dbhp.close();
				setRbGroup(FontSize);
			}
		});
		// 继续阅读功能
		Button btContinue = findViewById(R.id.btContinue);
		btContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dbhp.open();
				int LastNovelID = dbhp.getLastReadNovelID();
				dbhp.close();
				// 存在上次读到,则跳入到小说页
				if (LastNovelID != 0) {
					Intent intent = new Intent();
					intent.setClass(NovelSet.this, NovelInfo.class);
					Bundle bundle = new Bundle();
					bundle.putInt("NovelID", LastNovelID);
					// IsContinue 1 makes NovelInfo show the saved page without asking.
					bundle.putInt("IsContinue", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Reverse of the radio listener; a size outside the five values checks nothing.
	 */
	private void setRbGroup(int FontSize) {
		switch (FontSize) {
		case 12:
			rbSmaller.setChecked(true);
			break;
		case 14:
			rbSmall.setChecked(true);
			break;
		case 16:
			rbNormal.setChecked(true);
			break;
		case 18:
			rbBig.setChecked(true);
			break;
		case 20:
			rbBiger.setChecked(true);
			break;
		}
	}

	private void setBrightness(float brightness) {
		// 亮度低于0.1时不调整
		if (brightness >= 0.1) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// 设置窗口亮度
			lp.screenBrightness = brightness;

			getWindow().setAttributes(lp);

		}
	}

	/**
	 * Whole-pixel height from the top metric to the descent, plus 2, e.g. top -15.2 and descent
	 * 4.1 give ceil(19.3) + 2 = 22.
	 */
	public int getFontHeight(float fontSize) {
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, List_ID, Menu.NONE, R.string.menu_List);
		menu.add(Menu.NONE, Type_ID, Menu.NONE, R.string.menu_Type);
		menu.add(Menu.NONE, Support_ID, Menu.NONE, R.string.menu_Support);
		return true;
	}

	/**
	 * These IDs are local to this screen: here List_ID is FIRST and Type_ID is FIRST + 1, unlike
	 * the numbering in NovelList.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case Type_ID:
			NovelClass();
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

	private void NovelClass() {
		Intent intent = new Intent();
		intent.setClass(this, NovelTypeList.class);
		startActivity(intent);
	}
}
