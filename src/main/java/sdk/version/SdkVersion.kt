/*
 * Detects API 33 or a later preview build, and on first access registers four values with
 * CalendarNavigation when the device runs API 30 or later.
 */
package sdk.version

import android.os.Build
import app.ui.CalendarNavigation
import java.util.Locale

object SdkVersion {
    /**
     * Preview builds on API 32 count when their codename is not REL and sorts at or after TIRAMISU
     * in uppercase string comparison.
     */
    val isTiramisuOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 && Build.VERSION.CODENAME != "REL" &&
                Build.VERSION.CODENAME.uppercase(Locale.ROOT) >= "Tiramisu".uppercase(Locale.ROOT))

    init {
        CalendarNavigation.apply {
            if (Build.VERSION.SDK_INT >= 30) {
                register(30)
            }
            if (Build.VERSION.SDK_INT >= 30) {
                register(31)
            }
            if (Build.VERSION.SDK_INT >= 30) {
                register(33)
            }
            if (Build.VERSION.SDK_INT >= 30) {
                register(1000000)
            }
        }
    }
}
