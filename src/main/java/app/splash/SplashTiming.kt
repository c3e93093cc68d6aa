package app.splash

import android.os.SystemClock

/**
 * The point the splash's animations count from (SplashScreens.showSplash): taken once, when the
 * splash is first shown in this process, so a splash composed again carries on from the same point.
 *
 * Written because the name is missing from the tree.
 */
object SplashTiming {
    val startUptimeMillis: Long = SystemClock.uptimeMillis()
}
