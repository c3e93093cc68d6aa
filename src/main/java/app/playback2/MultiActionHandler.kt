package app.playback2

import app.livetv.settings.c_2
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.cast.CastNotice
import app.navigation.MainNavHost
import app.playback3.PlaybackUiController
import app.settings.SourceCache
import app.state.HeldState
import app.state.LatestStateHolder
import app.sync3.LaunchTarget
import app.sync3.SyncConstants
import com.zenvaria.tv.data.repository.AccountSyncStore
import kotlinx.coroutines.flow.FlowCollector
import y1.o1_2
import yg.s_2
import yg.t_2

/**
 * kind selects a branch in emit and fixes the runtime type that target must have; a mismatched
 * target or value fails with ClassCastException at the cast.
 */
internal class MultiActionHandler(
    private val kind: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    /**
     * Builds a SourceCache from the target store; a Throwable thrown while constructing it is
     * swallowed, so it does not end the collection.
     */
    suspend fun loadAndHandle() {
        val store = target as AccountSyncStore
        try {
            SourceCache(store)
        } catch (e: Throwable) {
        }
    }

    /**
     * Handles values from several flows in one collector class, where kind decides what target is
     * and how each emitted value is used.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val context = target as Context
                val castNotice = value as CastNotice
                // Error notices stay on screen for LENGTH_LONG and all other notices for
                // LENGTH_SHORT.
                Toast.makeText(
                    context,
                    castNotice.message,
                    if (castNotice.isError) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
                ).show()
            }
            // Each emission must be a Number and triggers loadAndHandle again.
            1 -> {
                (value as Number).toLong()
                loadAndHandle()
            }
            2 -> {
                val holder = target as LatestStateHolder
                val it = value as HeldState
                // Replaces whatever HeldState was stored before with the newest one.
                holder.latest.set(it)
            }
            3 -> {
                // Acts only for LaunchTarget.OPEN_TV while SyncConstants.ready is true; the state
                // holds a two-argument function, which is called with two nulls.
                if (value === LaunchTarget.OPEN_TV &&
                    (SyncConstants.ready.value as Boolean)
                ) {
                    val topLevelRoutes = MainNavHost.topLevelRoutes
                    @Suppress("UNCHECKED_CAST")
                    ((target as MutableState<*>).value as (Any?, Any?) -> Any?)
                        .invoke(null, null)
                }
            }
            4 -> {
                val owner = target as o1_2
                val it = (value as Number).toFloat()
                owner.p.i(it)
            }
            5 -> {
                val controller = target as PlaybackUiController
                val it = value as Boolean
                // Only a false emission calls controller.update(true); true is ignored.
                if (!it) {
                    controller.update(true)
                }
            }
            else -> {
                // A null value is replaced with c_2.b before it is passed on.
                val scope = target as t_2
                (scope as s_2).s.o(value ?: c_2.b)
            }
        }
    }
}
