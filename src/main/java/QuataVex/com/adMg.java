/*
 * Calls AdManager.init with app credentials, 30 and false to set up ads.
 */
package QuataVex.com;

import net.youmi.android.AdManager;

public class adMg {
	public static void InitAd(){
		 AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET",30, false);
	}
}
