/*
 * Acts as a function over an existing stream list: it merges kept addon rows from sources with the
 * existing entries left by filterXtreamVodAddons, keeps the streams that a_2.I accepts for the
 * title's identity key, and returns what the view model's filterPlayableSources leaves.
 */
package app.details

import app.holder.AppHelpers
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ProviderResult
import com.zenvaria.tv.data.repository.TitleMatcher
import com.zenvaria.tv.data.repository.filterXtreamVodAddons
import com.zenvaria.tv.data.repository.mergeKeptAddonRows
import io.sentry.config.a_2

class FilterExistingTracks(
    private val series: PlaybackMediaIdentity,
    private val repository: DetailsViewModel,
    private val sources: List<Stream2>,
    private val provider: ProviderResult,
    private val includeAll: Boolean,
    private val excluded: Set<String>,
    private val mode: Int,
) : Function1<List<Stream2>, List<Stream2>> {
    override fun invoke(existing: List<Stream2>): List<Stream2> {
        val filteredExisting = filterXtreamVodAddons(existing)
        val identityKey = TitleMatcher.identityKey(series)

        // Rows built from sources and the installed addons come first, so they precede the
        // surviving existing entries in the list that is filtered next.
        val addonSources = mergeKeptAddonRows(sources, provider.installedAddons(), includeAll, excluded) + filteredExisting
        val matchingAddons = addonSources.filter { s -> a_2.I(s, identityKey) }

        val merged = matchingAddons

        return repository.filterPlayableSources(merged)
    }

}
