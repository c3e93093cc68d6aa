/*
 * Composes the browser body in an AnimatedVisibility content slot by building one modifier chain
 * on a test-tagged base. The chain adds loading-dependent semantics, a remembered handler via
 * a_2.d, a pointer handler, a focus requester, focusability and a key handler, and ContentPanel
 * then renders with a details layout inside it. Each handler is cached in its own replace group
 * through rememberedValue and updateRememberedValue, and is rebuilt only when the inputs checked
 * in that group change. The key handler and the details layout each take their own share of the
 * constructor values.
 */
package app.playback3

import actions.ClickHandler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.UiActionLambda
import components.ContentPanel

/**
 * Content of the animated VOD source browser: a focusable panel with its own key handling.
 */
class VodSourceBrowser(
    val isLoading: Boolean,
    val modifier: FocusRequester,
    val autoFocus: Boolean,
    val focusedIndex: MutableState<*>,
    val selectedItem: MutableState<*>,
    val scrollState: MutableState<*>,
    val visibleState: MutableState<*>,
    val onItemClick: Function0<*>,
    val onKeyEvent: Function1<*, *>,
    val rows: ArrayList<*>,
    val rowIndex: MutableIntState,
    val columnState: MutableState<*>,
    val focusCount: MutableIntState,
    val lastFocused: MutableState<*>,
    val columnIndex: MutableIntState,
    val scrollIndex: MutableIntState,
    val columnCount: Int,
    val onSelect: Function0<*>,
    val rowCount: Int,
    val onBack: Function0<*>,
    val titles: List<*>,
    val items: List<*>,
    val pendingFocus: MutableState<*>,
    val itemCount: Int,
    val focusRequestState: MutableState<*>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val videoSource: Stream2,
    val theme: Boolean,
    val browserState: SourceBrowserState,
    val maxItems: Int,
    val enabled: Boolean,
    val title: String,
    val subtitle: String,
    val footer: String,
    val contentState: MutableState<*>,
    val background: List<*>,
    val sections: a0.i0_2,
    val isActive: Boolean,
    val transition: q0.x0_2,
    val animationSpec: a1.z_2,
    val entries: List<*>,
    val hasMore: Boolean,
    val placeholder: a0.i0_2,
    val isRefreshing: Boolean,
    val navigation: SearchRepository2,
    val hasError: Boolean,
    val errorMessage: String,
    val emptyContent: a0.i0_2,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, slot: Composer, changed: Int) {
        // The base modifier comes from d_2.d with a 1.0f argument and is tagged so tests can
        // locate the browser by that tag.
        val content = androidx.compose.foundation.layout.d_2.d(Modifier, 1.0f).testTag("vod-source-browser")

        // This value is rebuilt only when isLoading changes, or on first composition, when
        // rememberedValue yields Composer.Empty. It is applied as semantics without merging
        // descendants.
        slot.startReplaceGroup(-1330593651)
        val loadingChanged = slot.changed(isLoading)
        var clickable = slot.rememberedValue()
        if (loadingChanged || clickable === Composer.Empty) {
            clickable = UiActionLambda(15, isLoading)
            slot.updateRememberedValue(clickable)
        }
        slot.endReplaceGroup()
        val described = content.semantics(false, clickable as SemanticsPropertyReceiver.() -> Unit)

        slot.startReplaceGroup(-1330589612)
        var keyHandler = slot.rememberedValue()
        // There is no changed() check here, so the ClickHandler keeps the focusRequestState
        // captured on first composition even if a different state object arrives later.
        if (keyHandler === Composer.Empty) {
            keyHandler = ClickHandler(15, focusRequestState)
            slot.updateRememberedValue(keyHandler)
        }
        slot.endReplaceGroup()
        val placed = androidx.compose.ui.layout.a_2.d(described, keyHandler as Function1<*, *>)

        slot.startReplaceGroup(-1330581105)
        var focusState = slot.rememberedValue()
        if (focusState === Composer.Empty) {
            // Created once, and pointerInput is keyed on Unit, so recomposition never restarts the
            // pointer block; it ends only when the modifier leaves the composition.
            focusState = ControlStateLambda(2, null)
            slot.updateRememberedValue(focusState)
        }
        slot.endReplaceGroup()
        // focusRequester precedes focusable so that the requester is bound to this focusable node.
        val focusableModifier = placed
            .pointerInput(Unit, focusState as suspend PointerInputScope.() -> Unit)
            .focusRequester(modifier)
            .focusable()

        slot.startReplaceGroup(-1330574790)
        // Every changed() call has to run, so the checks are combined without short-circuiting.
        val focusChanged = slot.changed(autoFocus) or slot.changed(focusedIndex) or slot.changed(selectedItem) or
            slot.changed(scrollState)
        val stateChanged = focusChanged or slot.changed(visibleState) or slot.changed(onItemClick) or
            slot.changed(onKeyEvent)
        val rowsChanged = stateChanged or slot.changed(rows) or slot.changed(rowIndex)
        val columnsChanged = rowsChanged or slot.changed(columnState) or slot.changed(focusCount) or
            slot.changed(lastFocused) or slot.changed(columnIndex) or slot.changed(scrollIndex) or
            slot.changed(columnCount) or slot.changed(onSelect) or slot.changed(rowCount) or slot.changed(onBack)
        // titles is compared with changedInstance, by reference, while the others use changed, so
        // a new titles list with equal contents still forces a rebuild.
        val itemsChanged = columnsChanged or slot.changedInstance(titles) or slot.changed(items)
        val pendingChanged = itemsChanged or slot.changed(pendingFocus)
        // isLoading is compared again here because each changed() call checks against its own
        // stored slot; if nothing changed, the previous handler and its captured values are
        // reused.
        val anyChanged = slot.changed(isLoading) or pendingChanged or slot.changed(itemCount)
        var eventHandler = slot.rememberedValue()
        if (anyChanged || eventHandler === Composer.Empty) {
            // Every value passed here must also be checked above; one added without a matching
            // changed() call would stay frozen at the value captured when the handler was last
            // built.
            eventHandler = KeyEventHandler(
                autoFocus, onKeyEvent, focusedIndex, selectedItem, scrollState, onItemClick, visibleState,
                columnCount, onSelect, rowCount, onBack, titles, items, isLoading, rows, rowIndex, columnState,
                focusCount, lastFocused, columnIndex, scrollIndex, pendingFocus, itemCount,
            )
            slot.updateRememberedValue(eventHandler)
        }
        slot.endReplaceGroup()
        // The key handler is applied last, on top of the pointer, focus-requester and focusable
        // modifiers.
        val keyed = androidx.compose.ui.input.key.a_2.c(focusableModifier, eventHandler as Function1<*, *>)

        // The panel gets the keyed modifier, null as its second argument and a composable-lambda
        // wrapper, keyed by a fixed integer, around VodDetailsLayout. That layout receives nearly
        // every constructor value, including the header, footer, theme and error values that the
        // modifier chain above never reads.
        ContentPanel.render(
            keyed,
            null,
            y0.i_2.b(
                slot,
                -1347052720,
                VodDetailsLayout(
                    showHeader, showFooter, items, videoSource, rows, visibleState, scrollState, focusCount, theme,
                    isLoading, browserState, maxItems, enabled, onBack, rowCount, onSelect, columnCount, itemCount,
                    title, subtitle, footer, onItemClick, focusedIndex, selectedItem, columnIndex, scrollIndex,
                    contentState, background, titles, sections, columnState, rowIndex, autoFocus, lastFocused,
                    isActive, transition, animationSpec, entries, hasMore, placeholder, isRefreshing, pendingFocus,
                    onKeyEvent, navigation, hasError, errorMessage, emptyContent, focusRequestState,
                ),
            ),
            slot,
            3072,
            6,
        )
    }
}
