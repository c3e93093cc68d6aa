/*
 * Handles broadcasts in a mode fixed by selfReference; each mode casts state and onCollect to its
 * own types, so mismatched arguments throw ClassCastException. Mode 0 sets a value and runs a
 * stored callback, mode 1 maps picture-in-picture intents to player calls, and other modes react
 * to the Google Play services package changing by resetting shared state, dismissing a dialog and
 * unregistering.
 */
package app.ui.auth

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.media3.exoplayer.ExoPlayer
import app.holder.MultiTypeHolder
import app.playback2.PlaybackUtils
import app.ui.details.IntrinsicHelpers
import java.util.concurrent.atomic.AtomicBoolean

class PipControlReceiver(
    var state: Any?,
    val selfReference: Int,
    val onCollect: Any?
) : BroadcastReceiver() {

    /**
     * Selects the package-change mode; state stays null until the caller assigns the Context to
     * unregister from, and while it is null that step is skipped.
     */
    constructor(scope: MultiTypeHolder) : this(null, 2, scope)

    override fun onReceive(context: Context, intent: Intent) {
        when (selfReference) {
            0 -> {
                IntrinsicHelpers.setValue(state as q0.y0_2, 1)
                ((onCollect as q0.u0_2).value as () -> Unit)()
            }
            1 -> {
                // Intents are ignored while the AtomicBoolean is set or when their token extra
                // does not equal PlaybackUtils.TrackTag.
                if (!(state as AtomicBoolean).get() &&
                    intent.getStringExtra("com.primehub.tv.pip.TOKEN") == PlaybackUtils.TrackTag
                ) {
                    val action = intent.action
                    if (action != null) {
                        val player = onCollect as ExoPlayer
                        when (action) {
                            "com.primehub.tv.pip.PLAY_PAUSE" -> {
                                val basePlayer = player as t4.f_2
                                if (basePlayer.j()) {
                                    basePlayer.k()
                                } else {
                                    basePlayer.l()
                                }
                            }
                            "com.primehub.tv.pip.REWIND" -> {
                                // Steps back 10000, clamped at zero: an E() of 4000 gives -6000,
                                // which becomes 0.
                                val targetPos = (player as d5.i0_2).E() - 10000L
                                val newPos = if (targetPos >= 0L) targetPos else 0L
                                (player as t4.f_2).o(5, newPos)
                            }
                            "com.primehub.tv.pip.FORWARD" -> {
                                var maxLimit = (player as d5.i0_2).J()
                                // A non-positive J() means no upper bound, so the forward step is
                                // left unclamped.
                                if (maxLimit <= 0L) {
                                    maxLimit = Long.MAX_VALUE
                                }
                                val targetPos = (player as d5.i0_2).E() + 10000L
                                // With J() at 60000 and E() at 55000, the target 65000 is clamped
                                // to 60000.
                                val newPos = if (targetPos <= maxLimit) targetPos else maxLimit
                                (player as t4.f_2).o(5, newPos)
                            }
                        }
                    }
                }
            }
            else -> {
                // Google Play services package changed
                val data: Uri? = intent.data
                if ("com.google.android.gms" == data?.schemeSpecificPart) {
                    val holder = onCollect as MultiTypeHolder
                    val r = (holder.listener as zb.u_2).r as zb.k_2
                    r.r.set(null)
                    val handler: Handler = r.v.C
                    handler.sendMessage(handler.obtainMessage(3))

                    val dialog: Dialog = holder.dialog as AlertDialog
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                    // Locked and nulled so a repeated broadcast finds no Context and does not
                    // unregister twice.
                    synchronized(this) {
                        val receiverContext = state as Context?
                        receiverContext?.unregisterReceiver(this)
                        state = null
                    }
                }
            }
        }
    }
}
