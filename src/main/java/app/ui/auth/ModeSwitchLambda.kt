/*
 * Applies one of five behaviours, chosen by mode, to a single argument, using enabled as a flag
 * and target as the object acted on; the secondary constructor fixes mode 2. Mode 0 sets a
 * graphics layer's scale from a State and halves its alpha when disabled. Mode 1 forwards routes,
 * mode 2 builds a trimmed channel label, and mode 3 empties and resets a y6_2 holder. The
 * remaining modes call a function stored in a MutableState.
 */
package app.ui.auth

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import channels.ChannelUtils
import channels.DisposeHandle
import app.livetv.EnrichedChannel
import io.sentry.y6_2
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.channels.Channel
import app.navigation.CallbackHolder
import navigation.Routes

class ModeSwitchLambda(
    @JvmField val enabled: Boolean,
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {

    constructor(target: Function1<Any?, Any?>, enabled: Boolean) : this(enabled, target, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val graphicsLayer = p1 as GraphicsLayerScope
                val pressedScaleState = target as State<*>
                graphicsLayer.scaleX = (pressedScaleState.value as Number).toFloat()
                graphicsLayer.scaleY = (pressedScaleState.value as Number).toFloat()
                graphicsLayer.alpha = if (enabled) 1f else 0.5f
                return Unit
            }
            1 -> {
                val route = p1 as String
                // A route equal to Routes.build(31, ...) is forwarded only when enabled; every
                // other route is forwarded.
                if (route != Routes.build(
                        31,
                        null,
                        null,
                        null,
                        null,
                        false,
                    ) || enabled
                ) {
                    val transform = target as CallbackHolder
                    transform.onNavigate(route)
                }
                return Unit
            }
            2 -> {
                val it = p1 as EnrichedChannel
                // target supplies the number passed to ChannelUtils.label, so the label follows
                // whatever that function returns for this channel.
                val number = ((target as Function1<Any?, Any?>).invoke(it) as Number).toInt()
                return ChannelUtils.label(
                    it,
                    number,
                    enabled,
                ).trim()
            }
            3 -> {
                if (enabled) {
                    val holder = target as y6_2
                    // Drain everything still queued before resetting the timestamp.
                    while ((holder.r as Channel<*>).tryReceive().isSuccess) {
                    }
                    (holder.s as AtomicLong).set(((holder.q as Function0<*>).invoke() as Number).toLong())
                    holder.p = false
                }
                // DisposeHandle(3) is returned whether or not enabled is set.
                return DisposeHandle(3)
            }
            else -> {
                if (enabled) {
                    val fn = target as MutableState<*>
                    (fn.value as Function0<*>).invoke()
                }
                return Unit
            }
        }
    }
}
