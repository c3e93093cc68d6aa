/*
 * Packs several unrelated callbacks into one function object, and kind picks which body runs. Kind
 * 0 attaches a player listener and returns a cleanup object, and kind 1 applies a chosen audio
 * track. Kind 2 builds and wires a profile-name EditText, and any other kind sends a D-pad action
 * to one of five stored callbacks. The nine untyped fields mean different things for each kind, so
 * each branch casts them to the types its constructor supplied. If the kind does not match the
 * arguments, invoke fails with ClassCastException.
 */
package app.home

import android.content.Context
import android.widget.EditText
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.exoplayer.ExoPlayer
import app.livetv.CollectionUtils
import app.livetv.ScreenNavigationMap
import app.playback2.AudioTrackInfo
import app.playback2.DelayedCallbackInvoker
import app.playback2.PlaybackUtils
import app.playback3.DpadAction
import app.profile.SearchEditorActionListener
import app.profile.SearchFocusListener
import app.profile.SearchKeyListener
import app.profile.SearchTextWatcher
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One class backs several lambdas; kind selects which body runs.
class EditorSetupLambda(
    val owner: Any?,
    val payload: Any?,
    val stateHolder: Any?,
    val trackList: Any?,
    val loadingState: Any?,
    val visibleState: Any?,
    val focusCallback: Any?,
    val focusRequester: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Argument layout for kind 1: the player goes in owner and the launch scope in payload.
     * focusCallback holds the int state that receives the selected track number.
     */
    constructor(
        owner: ExoPlayer?,
        payload: CoroutineScope,
        stateHolder: MutableState<*>,
        trackList: MutableState<*>,
        focusCallback: MutableIntState,
        loadingState: MutableState<*>,
        visibleState: MutableState<*>,
        focusRequester: FocusRequester
    ) : this(owner, payload, stateHolder, trackList, loadingState, visibleState, focusCallback, focusRequester, 1)

    /**
     * Argument layout for kind 2: owner receives the new EditText and payload is its starting
     * text. focusCallback is the coroutine scope for the focus listener.
     */
    constructor(
        owner: (EditText) -> Unit,
        payload: String,
        stateHolder: MutableState<*>,
        focusCallback: CoroutineScope,
        focusRequester: e0.f_2,
        trackList: MutableState<*>,
        loadingState: MutableState<*>,
        visibleState: MutableState<*>
    ) : this(owner, payload, stateHolder, trackList, loadingState, visibleState, focusCallback, focusRequester, 2)

    override fun invoke(o: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> {
                val player = owner as ExoPlayer?
                if (player == null) {
                    return ExoPlayerDisposable(1)
                }
                val listener = PlayerListener(
                    payload as CoroutineScope,
                    stateHolder as MutableState<Boolean>,
                    trackList as MutableState<Boolean>,
                    loadingState as MutableState<Boolean>,
                    visibleState as MutableState<Boolean>,
                    focusCallback as MutableState<Boolean>,
                    focusRequester as MutableState<Boolean>
                )
                player.addListener(listener)
                // The returned CleanupTask gets the same player and listener instance, plus the
                // focusRequester state.
                return app.calendar.CleanupTask(player, listener, focusRequester as MutableState<Boolean>, 1)
            }
            1 -> {
                val track = o as AudioTrackInfo
                val state = stateHolder as MutableState<Boolean>
                // stateHolder is set to true before the track is applied, and loadingState is set
                // to false afterwards.
                state.value = true
                val list = (trackList as MutableState<List<*>>).value as List<*>
                val number = PlaybackUtils.selectTrack(owner as ExoPlayer, track, list)
                // selectTrack may return null; in that case the track number already in
                // focusCallback is kept.
                if (number != null) {
                    val intValue = number.toInt()
                    (focusCallback as MutableIntState).intValue = intValue
                }
                (loadingState as MutableState<Boolean>).value = false
                PlaybackUtils.setBooleanState(visibleState as MutableState<Boolean>, true)
                val requester = focusRequester as FocusRequester
                // Focus is restored in payload's scope by a launched coroutine, so invoke returns
                // before the requester runs.
                val invoker = DelayedCallbackInvoker(requester, null)
                (payload as CoroutineScope).launch(block = invoker)
                return unit
            }
            2 -> {
                val context = o as Context
                // The new view is stored in stateHolder and passed to owner before its text, style
                // and listeners are applied.
                val text = EditText(context)
                (stateHolder as MutableState<EditText>).value = text
                (owner as (EditText) -> Unit).invoke(text)
                text.setText(payload as String)
                text.setTextColor(android.graphics.Color.WHITE)
                text.setHintTextColor(android.graphics.Color.GRAY)
                text.setHint("Nome do perfil")
                text.setTextSize(16.0f)
                text.setBackground(null)
                val density = text.resources.displayMetrics.density
                // Padding is 14 dp on the sides and 12 dp on top and bottom, turned into pixels by
                // truncation; at density 2.0 that gives 28 px and 24 px.
                val i1 = (14 * density).toInt()
                val i2 = (12 * density).toInt()
                text.setPadding(i1, i2, i1, i2)
                text.setSingleLine(true)
                text.setInputType(android.text.InputType.TYPE_CLASS_TEXT)
                // Sets Done as the IME action and turns off the full-screen extract editor.
                text.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE or android.view.inputmethod.EditorInfo.IME_FLAG_NO_EXTRACT_UI)
                text.setFocusable(true)
                text.setFocusableInTouchMode(true)
                text.setOnFocusChangeListener(
                    SearchFocusListener(
                        focusCallback as CoroutineScope,
                        focusRequester as e0.f_2
                    )
                )
                // trackList is the String state given to the text watcher, loadingState goes to
                // the editor-action listener and visibleState to the key listener.
                text.addTextChangedListener(SearchTextWatcher(0, trackList as MutableState<String>))
                text.setOnEditorActionListener(
                    SearchEditorActionListener(text, loadingState as MutableState<Boolean>)
                )
                text.setOnKeyListener(SearchKeyListener(text, visibleState as MutableState<Boolean>))
                return text
            }
            else -> {
                val e = o as DpadAction?
                val i1 = if (e != null) ScreenNavigationMap.SwitchMap[e.ordinal] else -1
                val viewModel = visibleState as TvViewModel
                val actions = focusCallback as Array<Function3<*, *, *, *>>
                val context = focusRequester as Context
                // Cases 1 to 4 and 6 each call onActionSelected first, then the callback in owner,
                // payload, stateHolder, trackList or loadingState in that order. Cases -1 and 5 do
                // nothing, and any other value throws.
                when (i1) {
                    -1, 5 -> {}
                    1 -> {
                        CollectionUtils.onActionSelected(viewModel, actions, context)
                        (owner as () -> Any?).invoke()
                    }
                    2 -> {
                        CollectionUtils.onActionSelected(viewModel, actions, context)
                        (payload as () -> Any?).invoke()
                    }
                    3 -> {
                        CollectionUtils.onActionSelected(viewModel, actions, context)
                        (stateHolder as () -> Any?).invoke()
                    }
                    4 -> {
                        CollectionUtils.onActionSelected(viewModel, actions, context)
                        (trackList as () -> Any?).invoke()
                    }
                    6 -> {
                        CollectionUtils.onActionSelected(viewModel, actions, context)
                        (loadingState as () -> Any?).invoke()
                    }
                    else -> throw androidx.datastore.preferences.protobuf.j1_2()
                }
                return unit
            }
        }
    }
}
