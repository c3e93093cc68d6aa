package app.home

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.repository.FootballGuideGame
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The id of the home's live football row (CategoryFilter.STATIC_CATEGORY_IDS, RowListContent, CatalogUpdate). */
const val FOOTBALL_ROW_ID = "football_live_home"

private val kickoffTime = DateTimeFormatter.ofPattern("HH:mm")

/**
 * Refreshes only the live football row ([FootballHomeRefresher], "refreshFootballHomeOnly"): an
 * earlier refresh still running is cancelled.
 */
fun HomeViewModel.refreshFootballHomeOnly(forceRefresh: Boolean) {
    footballJob?.cancel()
    footballJob = viewModelScope.launch { FootballHomeRefresher(this@refreshFootballHomeOnly, forceRefresh).refresh() }
}

/**
 * Publishes the live football row of [snapshot] (FootballHomeRefresher's every outcome): a card a
 * game, "Casa x Fora", live games first (with score and minute), then those not over (kickoff time
 * and league), then those over, each group in the guide's kickoff order (HealthComparator's
 * ranks). A null snapshot or one without games removes the row. As CatalogUpdate does it: any
 * old row goes first, the new one stands after the continue-watching row; a card's game is kept
 * in [HomeViewModel.footballTargets] for its click.
 */
fun HomeViewModel.buildFootballLiveRow(snapshot: FootballGuideSnapshot?) {
    val now = System.currentTimeMillis() + cacheDurationMillis
    fun rank(game: FootballGuideGame) = when {
        game.isLiveAt(now, true) -> 0
        now <= game.liveUntilMs -> 1
        else -> 2
    }
    val games = snapshot?.games.orEmpty().sortedBy(::rank)
    val targets = HashMap<Int, FootballHomeTarget>()
    val items = games.map { game ->
        val target = FootballHomeTarget(snapshot!!.providerId, game.id)
        val id = target.hashCode()
        targets[id] = target
        val label = if (game.isLiveAt(now, true)) {
            val score = if (game.hasScoreAt(now, true)) " ${game.homeScore} x ${game.awayScore}" else ""
            "AO VIVO$score" + game.getMinuteLabel(now, true)?.let { " ($it)" }.orEmpty()
        } else {
            listOf(kickoffTime.format(Instant.ofEpochMilli(game.kickoffAtMs).atZone(ZoneId.systemDefault())), game.league.name)
                .filter { it.isNotBlank() }.joinToString("  ·  ")
        }
        MediaItem(id = id, title = "${game.home.name} x ${game.away.name}", subtitle = label, mediaType = MediaType.TV)
    }
    footballTargets.keys.retainAll(targets.keys)
    footballTargets.putAll(targets)
    val row = if (items.isEmpty()) null else Category(FOOTBALL_ROW_ID, "Jogos de futebol", items)
    _uiState.update { state ->
        val kept = state.categories.filter { it.id != FOOTBALL_ROW_ID }
        if (row == null) return@update state.copy(categories = kept)
        val at = kept.indexOfFirst { it.id == "continue_watching" } + 1
        state.copy(categories = kept.take(at) + row + kept.drop(at))
    }
}
