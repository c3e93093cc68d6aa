/*
 * Packs the quick-zap state needed to leave live TV for the home screen into a no-argument
 * callback that can be stored or passed wherever a () -> Unit is expected.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class LeaveTvToHomeAction(
    private val zapTimestamps: LongArray,
    private val zapJobs: Array<Job>,
    private val scope: CoroutineScope,
    private val elapsedTimer: MutableLongState,
    private val quickZapVisible: MutableState<Boolean>,
    private val onLeave: () -> Unit,
    private val pendingZap: MutableState<Boolean>,
    private val viewModel: TvViewModel,
    private val zapActions: Array<(Any?, Any?, Any?) -> Unit>,
    private val context: Context,
    private val zapNumber: MutableState<String>,
    private val zapInProgress: MutableState<Boolean>,
    private val zapFinished: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Every captured value is forwarded unchanged and in constructor order, so adding a
        // parameter means matching the function's parameter list.
        leaveTvToHomeFromQuickZapDefault(
            zapTimestamps,
            zapJobs,
            scope,
            elapsedTimer,
            quickZapVisible,
            onLeave,
            pendingZap,
            viewModel,
            zapActions,
            context,
            zapNumber,
            zapInProgress,
            zapFinished
        )
    }
}
