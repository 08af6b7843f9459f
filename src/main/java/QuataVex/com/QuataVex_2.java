/*
 * Shows the main screen and starts LoadDb when the startRead text is tapped or the center D-pad
 * key is pressed; both paths build the same explicit Intent.
 */
package QuataVex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class QuataVex_2 extends Activity {
	public String DB_NAME = "CrazyNovel";
	public int VERSION = 1;
	public String TableName = "Novel";
	private DbControl dbhp;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
        adMg.InitAd();
		
			TextView tv = findViewById(R.id.startRead);
			tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent=new Intent();
			        intent.setClass(QuataVex_2.this, LoadDb.class);
			        QuataVex_2.this.startActivity(intent);
				}
			});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			// Acting only when the repeat count is 0 starts LoadDb once per press, not again for
			// each repeat while the key is held.
			if (event.getRepeatCount() == 0) {
				Intent intent=new Intent();
		        intent.setClass(QuataVex_2.this, LoadDb.class);
		        QuataVex_2.this.startActivity(intent);
				return true;
			}
			break;
		}
		// Other keys, and repeats of the center key, keep the default behavior.
		return super.onKeyDown(keyCode, event);
	}
}
