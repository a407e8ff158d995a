/*
 * Keeps one boolean, IsFirstTimeLaunch, in the private preferences file "db_planet". It reads true
 * until setFirstTimeLaunch stores a value through a synchronous commit.
 */
package ir.soldeno.mankan.intro;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager_planet_database {
	SharedPreferences pref_database;
	SharedPreferences.Editor editor;
	Context _context;
	int PRIVATE_MODE = 0;

	private static final String PREF_NAME = "db_planet";
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

	public PrefManager_planet_database(Context context) {
		this._context = context;
		pref_database = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref_database.edit();
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		// The write is complete when the call returns, so later reads see it.
		editor.commit();
	}

	public boolean isFirstTimeLaunch() {
		return pref_database.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

}
