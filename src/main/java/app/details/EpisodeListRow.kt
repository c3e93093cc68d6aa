/*
 * Renders one lazy-list item as an EpisodeCard for the episode at index. Selection comes from the
 * details tab and activeSeason state. focusedEpisode's season and episode numbers mark the current
 * card. A no-arg click callback built from index and onEpisodeToggle is remembered so
 * recompositions reuse it. When the flags show scope and index unchanged and the composer is
 * skipping, the whole body is skipped.
 */
package app.details

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.details.EpisodeCard
import com.zenvaria.tv.data.model.Episode
import kotlin.jvm.internal.Lambda
import lazylist.ItemScope

class EpisodeListRow(
    private val episodes: List<Episode>,
    private val onEpisodeToggle: (Int) -> Unit,
    private val progress: Float,
    private val episodesLoading: Boolean,
    private val showEpisodeFocus: Boolean,
    private val focusedEpisode: EpisodeCoordinate?,
    private val detailsTab: MutableState<DetailsRecommendationJson>,
    private val activeSeason: MutableState<Int>
) : Lambda<Unit>(4), (ItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: ItemScope, index: Int, composer: Composer, changedFlags: Int) {
        var flags = changedFlags

        if ((flags and 6) == 0) {
            flags = flags or (if (composer.changed(scope)) 4 else 2)
        }
        if ((flags and 48) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16)
        }
        if ((flags and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val episode = episodes.get(index)
            composer.startReplaceableGroup(-1839041326)
            val isSelected = detailsTab.value == DetailsRecommendationJson.EPISODES && index == activeSeason.value
            composer.startReplaceableGroup(-1306246236)
            // The callback is rebuilt when index is flagged as changed (bit 32), or when its flags
            // are unset and composer.changed(index) is true, or when onEpisodeToggle differs.
            val changed = (((flags and 112) xor 48) > 32 && composer.changed(index) || (flags and 48) == 32) or
                composer.changed(onEpisodeToggle)
            var wrapper = composer.rememberedValue()
            if (changed || wrapper == Composer.Empty) {
                wrapper = IntegerCallbackInvoker(index, 9, onEpisodeToggle)
                composer.updateRememberedValue(wrapper)
            }
            @Suppress("UNCHECKED_CAST")
            val onToggle = wrapper as () -> Unit
            composer.endReplaceableGroup()

            // A null focusedEpisode never marks a card as current. Otherwise both season and
            // episode numbers must match.
            val isCurrent = focusedEpisode != null &&
                focusedEpisode.season == episode.seasonNumber &&
                focusedEpisode.episode == episode.episodeNumber

            // Selection shows only once loading ends: while episodesLoading is true, this argument
            // is false.
            EpisodeCard(
                episode,
                progress,
                isSelected && !episodesLoading,
                false,
                null,
                showEpisodeFocus,
                isCurrent,
                onToggle,
                null,
                composer,
                0,
                280
            )
            composer.endReplaceableGroup()
        }
    }
}
