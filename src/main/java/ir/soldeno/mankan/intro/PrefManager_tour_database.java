/*
 * Keeps one boolean in a private shared preferences file; the constructor opens the file and its
 * editor, one method writes the flag and the other reads it.
 */
package ir.soldeno.mankan.intro;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager_tour_database {
	SharedPreferences pref_database;
	SharedPreferences.Editor editor;
	Context _context;
	int PRIVATE_MODE = 0;

	private static final String PREF_NAME = "db_tour_51";
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

	public PrefManager_tour_database(Context context) {
		this._context = context;
		pref_database = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref_database.edit();
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		editor.commit();
	}

	public boolean isFirstTimeLaunch() {
		// An absent key yields true, so a fresh install reads as a first launch.
		return pref_database.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

}
