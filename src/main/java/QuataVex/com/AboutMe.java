/*
 * Shows the about screen with its ad banner and an options menu whose four entries each start
 * another activity. onCreateOptionsMenu adds the entries under four consecutive IDs, and
 * onMenuItemSelected switches on the same IDs to build an explicit Intent for the matching screen.
 */
package QuataVex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.mobus.ad.AdBanner;

public class AboutMe extends Activity {

	/**
	 * The four IDs start at Menu.FIRST and rise by one; they must stay distinct, because the
	 * switch in onMenuItemSelected tells entries apart only by ID.
	 */
	private static final int List_ID = Menu.FIRST;
	private static final int Type_ID = Menu.FIRST + 1;
	private static final int Set_ID = Menu.FIRST + 2;
	private static final int Support_ID = Menu.FIRST + 3;
	AdBanner banner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme);
		banner = findViewById(R.id.myAdbanner);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // Entries appear in the order they are added, since every one uses Menu.NONE as its order.
        menu.add(Menu.NONE, List_ID, Menu.NONE, R.string.menu_List);
        menu.add(Menu.NONE, Type_ID, Menu.NONE, R.string.menu_Type);
        menu.add(Menu.NONE, Set_ID, Menu.NONE, R.string.menu_Set);
        menu.add(Menu.NONE, Support_ID, Menu.NONE, R.string.menu_Support);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
        case List_ID:
            Intent intent=new Intent();
            intent.setClass(AboutMe.this, NovelList.class);
            this.startActivity(intent);
        	return true;
        case Type_ID:
        	NovelClass();
        	return true;
        case Set_ID:
        	Intent intentSet=new Intent();
        	intentSet.setClass(AboutMe.this, NovelSet.class);
        	AboutMe.this.startActivity(intentSet);
        	return true;
        case Support_ID:
        	Intent intentSupport=new Intent();
        	intentSupport.setClass(AboutMe.this, SupportMe.class);
        	AboutMe.this.startActivity(intentSupport);
        	return true;
		}
		// Any ID not matched above goes to the default handling.
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Opens NovelTypeList, the screen the Type entry leads to.
	 */
	private void NovelClass() {
		Intent intent=new Intent();
		intent.setClass(AboutMe.this, NovelTypeList.class);
        AboutMe.this.startActivity(intent);
	}

}
