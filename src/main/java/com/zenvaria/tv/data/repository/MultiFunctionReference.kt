/*
 * Serves several unrelated two-argument callbacks from one function-reference class, with
 * caseIndex choosing the body. Case 0 asks a TitleMatcher2 receiver about raw JSON bytes at an
 * offset. Case 1 merges two TraktWatchedShow records. Case 2 delegates to
 * HomeViewModel.mergeItemFields. Cases 3 and 4 commit a channel snapshot on a TvViewModel
 * receiver. Every other index sets and returns a JsonElementMarker nullability flag. Receiver and
 * arguments are cast without checks, so a caseIndex that does not match the supplied types throws
 * ClassCastException.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktWatchedSeason
import com.zenvaria.tv.data.api.TraktWatchedShow
import app.home.HomeViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker
import sorting.Comparators
import app.sync.ChannelSnapshot
import app.sync.TvViewModel

/**
 * Bound two-argument function reference; caseIndex selects which target
 * function is invoked on the bound receiver.
 */
class MultiFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> {
            val json = p1 as ByteArray
            val visitedInner2 = receiver as TitleMatcher2
            val offset = (p2 as Number).toInt()
            visitedInner2.containsRawJsonHint(offset, json)
        }
        1 -> {
            val local = p1 as TraktWatchedShow
            val remote = p2 as TraktWatchedShow
            // Keyed by season number in first-seen order. Seasons whose number is null all share
            // the null key.
            val seasonsByNumber = linkedMapOf<Int?, TraktWatchedSeason>()
            val localList = local.seasons ?: emptyList<TraktWatchedSeason>()
            val remoteList = remote.seasons ?: emptyList<TraktWatchedSeason>()
            // Local seasons come first, so a season present on both sides starts from the local
            // copy, and the remote episodes are merged into it.
            localList.plus(remoteList).forEach { season ->
                val key = season.number
                val existing = seasonsByNumber[key]
                if (existing == null) {
                    seasonsByNumber[key] = season
                } else {
                    val combinedEpisodes = existing.episodes.plus(season.episodes)
                    // groupBy never yields an empty group, so maxWithOrNull always finds a winner
                    // and the first() fallback is not reached.
                    val byEpisodeNum = combinedEpisodes.groupBy { ep -> ep.number }
                    val bestEpisodes = byEpisodeNum.mapValues { entry ->
                        entry.value.maxWithOrNull(
                            Comparators.compareBy(
                                DefaultCallback(12),
                                DefaultCallback(13)
                            )
                        ) ?: entry.value.first()
                    }
                    val sortedEpisodes = bestEpisodes.values.sortedWith(EpisodeOrderComparator())
                    // Keeps the existing season's other fields and swaps in the deduplicated,
                    // sorted episodes.
                    val finalSeason = TraktWatchedSeason.withEpisodes(existing, sortedEpisodes)
                    seasonsByNumber[key] = finalSeason
                }
            }
            // Plain string comparison, with null treated as empty. If local is null and remote is
            // any non-empty string, remote becomes the base. Equal values, including both null,
            // keep local as the base.
            val newerTimestamp = remote.lastUpdatedAt.orEmpty() > local.lastUpdatedAt.orEmpty()
            val base = if (newerTimestamp) remote else local
            val secondary = if (base === remote) local else remote
            // The base show's ids are combined with the other record's ids through
            // TraktWatchedMerger.mergeIdentities.
            val mergedShow = base.show.withIds(
                TraktWatchedMerger.mergeIdentities(
                    base = base.show.ids,
                    secondary = secondary.show.ids
                )
            )
            // Other fields come from the chosen base record. The merged seasons are reordered by
            // SeasonOrderComparator instead of insertion order.
            TraktWatchedShow.copy(
                source = base,
                show = mergedShow,
                seasons = seasonsByNumber.values.sortedWith(SeasonOrderComparator())
            )
        }
        2 -> {
            val a = p1 as CatalogItem
            val b = p2 as CatalogItem
            HomeViewModel.mergeItemFields(a, b)
        }
        // Both indexes share one body.
        3, 4 -> {
            val current = p1 as ChannelSnapshot
            val incoming = p2 as ChannelSnapshot
            val enclosingTvVm = receiver as TvViewModel
            enclosingTvVm.tryCommitState(current, incoming)
        }
        else -> {
            val descriptor = p1 as SerialDescriptor
            val index = (p2 as Number).toInt()
            val marker = receiver as JsonElementMarker
            // True only when the element is required and its descriptor is nullable. The flag is
            // stored on the marker and also returned.
            marker.isUnmarkedNull = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable
            marker.isUnmarkedNull
        }
    }
}
