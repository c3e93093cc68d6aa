/*
 * Suspends until the activity's view model emits a UI state that CheckEvent accepts, then returns
 * that state.
 */
package app.startup

import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.flow.first

internal class ActivityStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke(): Any? {
        val viewModel = activity.viewModel
        return viewModel.uiStateFlow.first { CheckEvent()(it) }
    }
}
