/*
 * Stores one boolean in its own SharedPreferences file. setLogin writes it at once with commit,
 * and isLoggedIn returns false until a value has been set.
 */
package ir.soldeno.mankan.welcome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether a user is signed in, in its own preference file.
 */
public class SessionManager {
    private static final String PREF_NAME = "mankan_login";
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // One editor is kept and reused by every setLogin call on this instance.
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);
        // commit writes to disk before it returns, so a read right after sees the new value.
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }
}
