/*
 * Suspends while w0_2.l runs collectUiState with this MainActivity.
 */
package app.startup

import androidx.lifecycle.w0_2
import com.zenvaria.tv.MainActivity

internal suspend fun MainActivity.observeActivityLifecycle() {
    w0_2.l(this) {
        collectUiState()
    }
}
