/*
 * Static helper that forwards a Context to bi.a_2.v and returns its boolean.
 */
package app.util3;

import android.content.Context;

public abstract class DeviceUtils {

    public static boolean isPowerSaving(Context context) {
        return bi.a_2.v(context);
    }

}
