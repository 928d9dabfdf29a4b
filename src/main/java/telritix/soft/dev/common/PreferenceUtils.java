/*
 * Reads and writes the "firsttimescan" flag as a plain string in the default shared preferences.
 * The login test writes "yes" here to make the next launch behave like a first run again.
 */
package telritix.soft.dev.common;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    // "yes" until the first login stores "no".
    public static String getfirsttimescan(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("firsttimescan", "yes");
    }

    public static void setfirsttimescan(Context context, String value) {
        // apply() updates the in-memory value at once and writes to disk later, so a read right
        // after this sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("firsttimescan", value).apply();
    }
}
