/*
 * Routes a three-argument call to one of several targets picked by referenceId, with the bound
 * receiver supplying the target object. Ids 0 and 1 run the same code: they resolve a playlist
 * from a FootballGuideSnapshot through an IptvRepository on Dispatchers.Default. Ids 2 and 3 both
 * pass an update failure to an UpdateReporter. Any other id starts a drag from an
 * AndroidComposeView. Each branch casts its arguments to fixed types, so callers must match the
 * layout their id expects.
 */
package app.home

import android.os.Build
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import app.update.UpdateReporter
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import com.zenvaria.tv.data.repository.IptvRepository
import com.zenvaria.tv.data.repository.SnapshotPlaylistResolver
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Function reference shared by several call sites; [referenceId] selects the target it stands for.
 */
public class MergedFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField public val referenceId: Int,
) : kotlin.jvm.internal.k_2(arity, flags, owner, receiver, name, signature), lg.g_2 {

    /**
     * Arguments mean different things per branch: query, snapshot and continuation for ids 0 and
     * 1; message, detail and code for 2 and 3; null, size and drawer otherwise.
     */
    override fun m(first: Any?, second: Any?, third: Any?): Any? {
        when (referenceId) {
            0 -> {
                val snapshot = second as FootballGuideSnapshot
                @Suppress("UNCHECKED_CAST")
                val continuation = third as Continuation<Any?>
                val repository = this.receiver as IptvRepository

                // Trimming makes " goal " and "goal" resolve to the same playlist.
                val query = (first as String).trim()

                // Runs the suspending call on the caller's continuation.
                val block: suspend () -> Any? = {
                    withContext(Dispatchers.Default, SnapshotPlaylistResolver(repository, query, snapshot, null))
                }
                // Returns COROUTINE_SUSPENDED if the block suspends, otherwise the resolved value
                // directly, so callers must handle both.
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            1 -> {
                val snapshot = second as FootballGuideSnapshot
                @Suppress("UNCHECKED_CAST")
                val continuation = third as Continuation<Any?>
                val repository = this.receiver as IptvRepository

                val query = (first as String).trim()

                // Runs the suspending call on the caller's continuation.
                val block: suspend () -> Any? = {
                    withContext(Dispatchers.Default, SnapshotPlaylistResolver(repository, query, snapshot, null))
                }
                return block.startCoroutineUninterceptedOrReturn(continuation)
            }
            // The third argument may be any Number; for example an Int 3 becomes 3L before
            // reporting.
            2 -> {
                (this.receiver as UpdateReporter).reportFailure((third as Number).toLong(), first as String?, second as String)

                // Unit is returned because the reporting call yields no value the caller needs.
                return Unit
            }
            3 -> {
                (this.receiver as UpdateReporter).reportFailure((third as Number).toLong(), first as String?, second as String)

                return Unit
            }
            else -> {
                // Starts a drag with a shadow drawn at the view's current density.
                if (first != null) {
                    // This branch requires a null first argument and rejects anything else with
                    // ClassCastException.
                    throw ClassCastException()
                }
                val decorationSize = (second as h1.f_2).a
                val drawDecoration = third as lg.d_2
                val view: View = this.receiver as AndroidComposeView
                val resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                // Density and font scale are read fresh on each call, so the shadow follows the
                // current configuration.
                val densityInfo = r2.c_2(density, fontScale)
                val shadowBuilder = e1.a_2(densityInfo, decorationSize, drawDecoration)
                // Below API level 24 no drag is started; a NullPointerException is thrown instead.
                if (Build.VERSION.SDK_INT < 24) {
                    throw NullPointerException()
                }
                return y1.h0_2.a.a(view, null, shadowBuilder)
            }
        }
    }
}
