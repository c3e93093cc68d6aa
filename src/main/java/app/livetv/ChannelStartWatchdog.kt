/*
 * Cancels a channel start that hangs: it captures the pending request, waits, and only if that
 * same request is still pending does it cancel the job in slot 0, clear the request and tell the
 * user.
 */
package app.livetv

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class ChannelStartWatchdog (
            val jobs: Array<Job?>,
            val context: Context,
            val sessionState: MutableState<FootballGuideOpeningRequest?>
        ) {

            // Gives up on a channel start that is still the pending one after 20 seconds.
            suspend fun watch() {
                val request = sessionState.value ?: return
                val sessionId = request.requestId
                delay(20_000L)
                val active = sessionState.value
                // Comparing request ids rather than presence means a newer start, or one that
                // already cleared the state, leaves this watchdog silent.
                if (active?.requestId != sessionId) return
                jobs[0]?.cancel(null)
                jobs[0] = null
                sessionState.value = null
                Toast.makeText(context.applicationContext, "Não foi possível iniciar o canal. Tente novamente.", Toast.LENGTH_SHORT).show()
            }
        }
