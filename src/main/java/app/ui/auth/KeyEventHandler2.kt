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
import app.livetv.StreamHealthStore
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
import androidx.compose.ui.input.key.type

class KeyEventHandler2(val receiver: Any?, val caseIndex: Int, val payload: Any?) : (Any?) -> Any?, okhttp3.Callback {

    /**
     * Puts the focus requester in receiver and the list state in payload, which is the shape case
     * 6 reads.
     */
    constructor(state: androidx.compose.runtime.MutableState<*>, focusRequester: androidx.compose.ui.focus.FocusRequester) : this(focusRequester, 6, state)

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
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
                                    val onClick = (payload as androidx.compose.runtime.MutableState<*>).value as () -> Any?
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
                    (receiver as okhttp3.Call).cancel()
                } catch (ignored: Throwable) {}
                Unit
            }
            2 -> {
                val coordinates = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val profile = payload as Profile
                val id = profile.id
                val center = AppUtils.getCenterOffset(coordinates)
                val offset = androidx.compose.ui.geometry.Offset(center)
                val positions = receiver as MutableMap<String, androidx.compose.ui.geometry.Offset>
                // A repeated profile id overwrites the earlier offset, so the map keeps one
                // position per profile.
                positions.put(id, offset)
                Unit
            }
            3 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val code = event.keyCode
                val type = androidx.compose.ui.input.key.KeyEvent(event).type
                val pressed = receiver as MutableSet<Int>
                when (type) {
                    // Returns whether the code was recorded, so a key-up is consumed only when its
                    // key-down was handled.
                    androidx.compose.ui.input.key.KeyEventType.KeyUp -> pressed.remove(code)
                    androidx.compose.ui.input.key.KeyEventType.KeyDown -> {
                        // Remember the key only while the handler consumes its key-down
                        val handled = (payload as (Any?) -> Any?)(androidx.compose.ui.input.key.KeyEvent(event)) as Boolean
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
                val task = DispatchTask(summary, receiver as StableV2HealthStore, payload as StreamHealthStore, 13)
                executor.execute(task)
                Unit
            }
            6 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // True only when getType-ZmokQxo gives 2, the mapped key code matches androidx.compose.ui.input.key.Key.DirectionDown and the list in
                // payload is non-empty; with an empty list the key passes on.
                if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown && androidx.compose.ui.input.key.Key(event.keyCode) == androidx.compose.ui.input.key.Key.DirectionDown
                    && !((payload as androidx.compose.runtime.MutableState<*>).value as List<*>).isEmpty()
                ) {
                    val focusRequester = receiver as androidx.compose.ui.focus.FocusRequester
                    // A failed focus request is discarded, yet the event still counts as consumed.
                    runCatching { focusRequester.requestFocus() }
                    true
                } else {
                    false
                }
            }
            7 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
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
                                    val onBack = (payload as androidx.compose.runtime.MutableState<*>).value as () -> Any?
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
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val view = receiver as View
                val context = payload as EnterKeyContext
                return ComposeViewUtils.handleEnterKey(view, event, context)
            }
            else -> {
                // Any caseIndex above 8 lands here, passing the shelf and the wrapped position to
                // the callback.
                val coordinates = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val key = payload as ShelfMenuKey
                val shelf = key.shelf
                val position = v1.w0_2.j(coordinates)
                val offset = androidx.compose.ui.geometry.Offset(position)
                val onPositioned = receiver as (Any?, Any?) -> Any?
                onPositioned(shelf, offset)
                Unit
            }
        }
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // The response is passed through unchanged as the continuation's result.
        val continuation = payload as kotlinx.coroutines.CancellableContinuation<okhttp3.Response>
        continuation.resume(response)
    }

    override fun onFailure(call: okhttp3.Call, e: IOException) {
        // When call.isCanceled() is true this method does not resume the continuation.
        if (!call.isCanceled()) {
            val continuation = payload as kotlinx.coroutines.CancellableContinuation<okhttp3.Response>
            continuation.resumeWithException(e)
        }
    }
}
