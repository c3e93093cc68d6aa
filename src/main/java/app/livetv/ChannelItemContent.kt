/*
 * Lazy-list item content for football guide games, invoked once per index. After the same skip
 * check as the other item lambdas, it reads items[index] and builds a focus-change handler and an
 * open handler, both cached in the composer's remembered slots. It then draws the game with
 * StalkerRefreshHelper.GuideGameRow.
 */
package app.livetv

import actions.CategorySelectionHandler
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import callbacks.GameOpenAction
import com.zenvaria.tv.data.repository.FootballGuideGame
import kotlin.jvm.internal.Lambda

/** Item content of the football guide list; the game whose id matches [focusedGameId] gets the focus requester. */
class ChannelItemContent(
    val items: List<FootballGuideGame>,
    val categoryTick: Long,
    val showGuideLogos: Boolean,
    val showGuideLabels: Boolean,
    val compactLayout: Boolean,
    val focusRequester: FocusRequester,
    val onFocusChange: (FootballGuideGame, Boolean) -> Unit,
    val onOpen: (FootballGuideGame) -> Unit,
    val focusedGameId: String?,
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The dirty flags merge 4 or 2 for itemScope and 32 or 16 for index. The body is skipped
        // only when the masked flags equal 146 and the composer is skipping.
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // items must have at least as many entries as the list's item count, since List.get on a
        // bad index throws.
        val game = items[index]
        composer.startReplaceableGroup(439233847)
        val gameFocusRequester = if (game.id == focusedGameId) focusRequester else null
        composer.startReplaceableGroup(-1786936470)
        // changed(game) compares by equality, so an equal game instance keeps the cached handler,
        // while a different onFocusChange rebuilds it.
        val focusChanged = composer.changed(onFocusChange) or composer.changed(game)
        var onFocused = composer.rememberedValue()
        if (focusChanged || onFocused === Composer.Empty) {
            onFocused = CategorySelectionHandler(onFocusChange, 4, game)
            composer.updateRememberedValue(onFocused)
        }
        // The cached value is cast to (Boolean) -> Unit, the form GuideGameRow receives for focus
        // changes.
        val onFocusedAction = onFocused as (Boolean) -> Unit
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1786934254)
        // The open handler is rebuilt under the same rule, keyed on onOpen and game.
        val openChanged = composer.changed(onOpen) or composer.changed(game)
        var onOpenGame = composer.rememberedValue()
        if (openChanged || onOpenGame === Composer.Empty) {
            onOpenGame = GameOpenAction(onOpen, 8, game)
            composer.updateRememberedValue(onOpenGame)
        }
        val onOpenAction = onOpenGame as () -> Unit
        composer.endReplaceableGroup()
        StalkerRefreshHelper.GuideGameRow(
            game,
            categoryTick,
            showGuideLogos,
            showGuideLabels,
            compactLayout,
            gameFocusRequester,
            onFocusedAction,
            onOpenAction,
            composer,
            0
        )
        composer.endReplaceableGroup()
    }
}
