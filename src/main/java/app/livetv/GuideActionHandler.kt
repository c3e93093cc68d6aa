/*
 * Three overloads build selection callbacks for the guide and quick-zap UI. The first forwards a
 * channel option only while a game is present and evaluateKickoff allows selection at the time
 * held in state. The second passes each window pair to setGuideWindow. The third records the item
 * id, cancels the pending jobs, maps the item type to a target and calls the matching
 * QuickZapOverlayActions method.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.FootballGuideChannelOption
import com.zenvaria.tv.data.repository.FootballGuideGame
import app.holder.setGuideWindow
import app.holder.evaluateKickoff
import kotlinx.coroutines.Job

fun GuideActionHandler(
    game: FootballGuideGame?,
    onSelect: (FootballGuideChannelOption) -> Unit,
    state: MutableLongState
): (FootballGuideChannelOption) -> Unit = { option: FootballGuideChannelOption ->
    if (game != null && evaluateKickoff(game.kickoffAtMs, state.value).canSelect) {
        onSelect(option)
    }
}

fun GuideActionHandler(
    input: LiveTvEpgWindowInput,
    first: MutableIntState,
    second: MutableIntState
): (Pair<Int, Int>) -> Unit = { pair: Pair<Int, Int> -> setGuideWindow(input, first, second, pair) }

fun GuideActionHandler(
    actions: QuickZapOverlayActions,
    state: MutableState<Any?>,
    jobs: Array<Job>
): (QuickZapMenuItem) -> Unit = { item: QuickZapMenuItem ->
    state.value = item.id
    cancelJob(jobs)
    val target = when (item.type) {
        ZapMenuItemType.SEARCH -> SearchTarget
        ZapMenuItemType.FOOTBALL_GUIDE -> FootballGuideTarget
        // A null or blank id gives a null target. The id is still recorded and the jobs cancelled,
        // but no action is called.
        ZapMenuItemType.PROVIDER -> item.providerId?.takeIf { it.isNotBlank() }?.let(::ProviderChange)
        ZapMenuItemType.CATEGORY -> item.categoryId?.takeIf { it.isNotBlank() }?.let(::ChangeCategory)
    }
    when (target) {
        SearchTarget -> actions.onSearchSelected()
        FootballGuideTarget -> actions.onFootballGuideSelected()
        is ProviderChange -> actions.onProviderSelected(target.providerId)
        is ChangeCategory -> actions.onCategorySelected(target.categoryId)
        null -> Unit
    }
}
