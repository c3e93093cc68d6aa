/*
 * Dispatches one callable over ten behaviours chosen by caseIndex, casting receiver and payload to
 * what each case needs: key filters for enter, back and focus keys, position recorders, a
 * selection forwarder, a background task launcher and a cancel step. Key cases read the KeyEvent
 * from the wrapper's a field and keep key codes in a MutableSet, so a key-up acts only after its
 * key-down was seen. The j and u callbacks resume the continuation held in payload at most once
 * per call.
 */
package app.ui.auth

import android.view.KeyEvent
import android.view.View
import app.livetv.LiveTvHealthStore
import app.livetv.PlaybackSummary
import app.livetv.Sha256Util
import app.livetv.StableV2HealthStore
import app.playback3.EnterKeyContext
import app.playback3.KeySet
import app.playback3.ShelfMenuKey
import app.sync3.ComposeViewUtils
import app.ui.AppUtils
import app.media.DispatchTask
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.FootballGuideGame
import java.io.IOException
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class KeyEventHandler2(val receiver: Any?, val caseIndex: Int, val payload: Any?) : (Any?) -> Any?, rh.k_2 {

    /**
     * Puts the focus requester in receiver and the list state in payload, which is the shape case
     * 6 reads.
     */
    constructor(state: q0.u0_2<*>, focusRequester: g1.m_2) : this(focusRequester, 6, state)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val event = (p1 as q1.c_2).a
                val code = event.keyCode
                when (code) {
                    // Only these three codes are tracked; this case always returns false, so the
                    // event still reaches other handlers.
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        val pressed = receiver as MutableSet<Int>
                        when (event.action) {
                            0 -> { // ACTION_DOWN
                                // Repeats (repeatCount above 0) are ignored, so holding the key
                                // down still produces a single click.
                                if (event.repeatCount == 0) pressed.add(code)
                            }
                            1 -> { // ACTION_UP
                                // remove returns true only when this handler saw the down, so an
                                // up whose down went elsewhere does nothing; the callback is read
                                // from the state at release time.
                                if (pressed.remove(code)) {
                                    val onClick = (payload as q0.u0_2<*>).value as () -> Any?
                                    onClick()
                                }
                            }
                        }
                    }
                }
                false
            }
            1 -> {
                try {
                    (receiver as rh.j).cancel()
                } catch (ignored: Throwable) {}
                Unit
            }
            2 -> {
                val coordinates = p1 as v1.s_2
                val profile = payload as Profile
                val id = profile.id
                val center = AppUtils.getCenterOffset(coordinates)
                val offset = h1.c_2(center)
                val positions = receiver as MutableMap<String, h1.c_2>
                // A repeated profile id overwrites the earlier offset, so the map keeps one
                // position per profile.
                positions.put(id, offset)
                Unit
            }
            3 -> {
                val event = (p1 as q1.c_2).a
                val code = event.keyCode
                val type = q1.d_2.z(event)
                val pressed = receiver as MutableSet<Int>
                when (type) {
                    // Returns whether the code was recorded, so a key-up is consumed only when its
                    // key-down was handled.
                    1 -> pressed.remove(code)
                    2 -> {
                        // Remember the key only while the handler consumes its key-down
                        val handled = (payload as (Any?) -> Any?)(q1.c_2(event)) as Boolean
                        if (handled) {
                            pressed.add(code)
                        } else {
                            pressed.remove(code)
                        }
                        handled
                    }
                    else -> false
                }
            }
            4 -> {
                val selected = p1 as Boolean
                val game = payload as FootballGuideGame
                val id = game.id
                val onSelected = receiver as (Any?, Any?) -> Any?
                onSelected(id, selected)
                Unit
            }
            5 -> {
                val summary = p1 as PlaybackSummary
                // The executor is read from a lazy value; the task runs there and this case
                // returns Unit without waiting for it.
                val executor = Sha256Util.hashLazy.value as ExecutorService
                val task = DispatchTask(summary, receiver as StableV2HealthStore, payload as LiveTvHealthStore, 13)
                executor.execute(task)
                Unit
            }
            6 -> {
                val event = (p1 as q1.c_2).a
                // True only when z gives 2, the mapped key code matches q1.b_2.d and the list in
                // payload is non-empty; with an empty list the key passes on.
                if (q1.d_2.z(event) == 2 && q1.b_2.a(ng.a_2.c(event.keyCode), q1.b_2.d)
                    && !((payload as q0.u0_2<*>).value as List<*>).isEmpty()
                ) {
                    val focusRequester = receiver as g1.m_2
                    // A failed focus request is discarded, yet the event still counts as consumed.
                    runCatching { focusRequester.a() }
                    true
                } else {
                    false
                }
            }
            7 -> {
                val event = (p1 as q1.c_2).a
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK,
                    KeyEvent.KEYCODE_ESCAPE -> {
                        val keys = receiver as KeySet
                        when (event.action) {
                            KeyEvent.ACTION_DOWN -> {
                                val code = event.keyCode
                                if (event.repeatCount == 0) {
                                    keys.pressedKeys.add(code)
                                }
                            }
                            KeyEvent.ACTION_UP -> {
                                val code = event.keyCode
                                val canceled = event.isCanceled
                                // An up marked canceled clears the record without calling onBack.
                                if (keys.pressedKeys.remove(code) && !canceled) {
                                    val onBack = (payload as q0.u0_2<*>).value as () -> Any?
                                    onBack()
                                }
                            }
                        }
                        // Every back or escape event is consumed, even when no action fires; all
                        // other keys return false.
                        return true
                    }
                }
                return false
            }
            8 -> {
                val event = (p1 as q1.c_2).a
                val view = receiver as View
                val context = payload as EnterKeyContext
                return ComposeViewUtils.handleEnterKey(view, event, context)
            }
            else -> {
                // Any caseIndex above 8 lands here, passing the shelf and the wrapped position to
                // the callback.
                val coordinates = p1 as v1.s_2
                val key = payload as ShelfMenuKey
                val shelf = key.shelf
                val position = v1.w0_2.j(coordinates)
                val offset = h1.c_2(position)
                val onPositioned = receiver as (Any?, Any?) -> Any?
                onPositioned(shelf, offset)
                Unit
            }
        }
    }

    override fun j(call: rh.j, response: rh.l0) {
        // The response is passed through unchanged as the continuation's result.
        val continuation = payload as wg.k_2<rh.l0>
        continuation.resume(response)
    }

    override fun u(call: rh.j, e: IOException) {
        // When call.k() is true this method does not resume the continuation.
        if (!call.k()) {
            val continuation = payload as wg.k_2<rh.l0>
            continuation.resumeWithException(e)
        }
    }
}
