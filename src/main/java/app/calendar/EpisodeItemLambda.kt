/*
 * Renders one row of a lazy list in one of two modes, fixed by the constructor used. The calendar
 * mode casts the row to a CalendarEntry and draws it with releaseCard. The search mode casts it to
 * a SearchResult and draws it with itemRow. Both public constructors feed the same private one, so
 * state and selected change meaning by mode: UI state and selected index for the calendar, and
 * first-row and target focus requesters for search. invoke reads items at the index the list
 * passes in, so items must be the list the lazy list was sized from.
 */
package app.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.home.LazyAction
import app.livetv.SearchResult
import app.livetv.itemRow
import com.zenvaria.tv.data.model.CalendarEntry

/**
 * Conteúdo de um item de lista preguiçosa: o item da agenda é um [CalendarEntry],
 * o da busca um [SearchResult].
 */
class EpisodeItemLambda private constructor(
    /** 0 = calendário (CalendarEntry); 1 = busca (SearchResult). */
    private val kind: Int,
    private val items: List<*>,
    private val state: Any?,
    private val selected: Any?,
    private val onClick: ((Any) -> Unit)?,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Calendar mode. uiState supplies the highlight color, and selectedIndex marks which row is
     * drawn as selected. A null onClick leaves every card without a click action.
     */
    constructor(
        items: List<*>,
        uiState: CalendarUiState,
        selectedIndex: Int?,
        onClick: ((Any) -> Unit)?,
    ) : this(0, items, uiState, selectedIndex, onClick)

    /**
     * Search mode. firstItemFocusRequester is stored in state and targetFocusRequester in
     * selected, and invoke casts them back from those fields in that order.
     */
    constructor(
        items: List<*>,
        firstItemFocusRequester: FocusRequester,
        onClick: (Any) -> Unit,
        targetFocusRequester: FocusRequester,
    ) : this(1, items, firstItemFocusRequester, targetFocusRequester, onClick)

    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                var dirty = changed
                // If the caller's bits say nothing about itemScope, the composer is asked, and 4
                // (changed) or 2 (unchanged) is recorded. The next step does the same for index,
                // using 32 or 16.
                if ((changed and 0xE) == 0) {
                    dirty = dirty or if (composer.changed(itemScope)) 4 else 2
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                // The row is skipped only when the masked flags equal 146 and the composer allows
                // skipping. For example, itemScope unchanged (2) plus index unchanged (16) plus
                // the caller's 128 bit gives 146. Any changed argument forces a redraw.
                if ((dirty and 0x2DB) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val position = index
                    // The cast requires every element of items to be a CalendarEntry in this mode.
                    val item = items[position] as CalendarEntry
                    composer.startReplaceableGroup(1745090904)
                    val uiState = state as CalendarUiState
                    // isSelected needs a non-null index equal to this row. Selected 3 at position
                    // 3 gives true; a null selection gives false for every row.
                    val selectedIndex = selected as Int?
                    val isSelected = selectedIndex != null && selectedIndex == position
                    composer.startReplaceableGroup(194846967)
                    val onClick2 = onClick
                    val onClick3 =
                        if (onClick2 != null) {
                            composer.startReplaceableGroup(-1653882706)
                            // The click wrapper is rebuilt when either the handler or the entry
                            // changes, so a reused slot does not keep a wrapper holding another
                            // row's entry.
                            val invalid = composer.changed(onClick2) or composer.changed(item)
                            var rememberedValue = composer.rememberedValue()
                            if (invalid || rememberedValue == Composer.Empty) {
                                val value10 = ReleaseLambdaSlot(onClick2, item, 0)
                                composer.updateRememberedValue(value10)
                                rememberedValue = value10
                            }
                            composer.endReplaceableGroup()
                            rememberedValue as () -> Unit
                        } else {
                            null
                        }
                    composer.endReplaceableGroup()
                    // Each row gets the highlight color from the shared UI state, so changing
                    // uiState recolors all rows together.
                    releaseCard(item, uiState.highlightColor, isSelected, onClick3, 52, composer, 24576)
                    composer.endReplaceableGroup()
                }
            }
            else -> {
                var dirty = changed
                if ((changed and 0xE) == 0) {
                    dirty = dirty or if (composer.changed(itemScope)) 4 else 2
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if ((dirty and 0x2DB) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val position = index
                    val item2 = items[position] as SearchResult
                    composer.startReplaceableGroup(1680404878)
                    val channel = item2.channel
                    // Only position 0 counts as first. It is the single row that takes the
                    // first-item requester and the entered action.
                    val isFirst = position == 0
                    val focusModifier =
                        if (isFirst) {
                            // The first-item focus requester, held in state, is attached only to
                            // row 0, so a focus request through it lands on the first result.
                            Modifier.focusRequester(state as FocusRequester)
                        } else {
                            Modifier
                        }
                    composer.startReplaceableGroup(192767451)
                    val entered =
                        if (isFirst) {
                            composer.startReplaceableGroup(192768878)
                            // A ação é recriada quando o escopo do item muda.
                            val invalid =
                                (((dirty and 0xE) xor 6) > 4 && composer.changed(itemScope)) || (dirty and 6) == 4
                            var rememberedValue2 = composer.rememberedValue()
                            if (invalid || rememberedValue2 == Composer.Empty) {
                                // The entered action is built from the current item scope and the
                                // target focus requester held in selected. Rows after the first
                                // pass null instead.
                                val value11 = LazyAction(itemScope, selected as FocusRequester)
                                composer.updateRememberedValue(value11)
                                rememberedValue2 = value11
                            }
                            composer.endReplaceableGroup()
                            rememberedValue2 as () -> Unit
                        } else {
                            null
                        }
                    composer.endReplaceableGroup()
                    // onClick is passed through unwrapped, unlike the calendar mode, so the same
                    // handler object serves every search row.
                    itemRow(channel, item2.matchText, onClick, entered, focusModifier, composer, 0)
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
