/*
 * Opens or creates QuataVex.db in the crazynovel folder on external storage. If opening throws,
 * the exception is dropped and null is returned.
 */
package QuataVex.com;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

public class OpenDb {
	private final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crazynovel";
	private final String DATABASE_FILENAME = "QuataVex.db";
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			database = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + "/" + DATABASE_FILENAME, null);
		} catch (Exception exception) {
		}
		return database;
	}
}
