/*
 * Returns a disposable-effect callback that wraps the job array in a JobsDisposableResult, passing
 * 0 when variant is 0 and 3 for any other variant.
 */
package app.livetv

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.Job

private fun jobsDisposableEffect(jobs: Array<Job?>, variant: Int): Function1<DisposableEffectScope, DisposableEffectResult> {
    return {
        when (variant) {
            0 -> JobsDisposableResult(jobs, 0)
            else -> JobsDisposableResult(jobs, 3)
        }
    }
}
