/*
 * Two-argument merge function; for any type other than 0 it keeps one of two watched-movie entries
 * and folds the other's ids into it.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TraktWatchedMovie

class PlaylistMergeResolver(
    val type: Int
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        when (type) {
            0 -> {
                p1 as Int
                p2 as Boolean
                return Unit
            }
            else -> {
                val existing = p1 as TraktWatchedMovie
                val incoming = p2 as TraktWatchedMovie
                // Newer update wins; on a tie, the entry with more identities wins.
                val useIncoming = (incoming.lastUpdatedAt ?: "") > (existing.lastUpdatedAt ?: "") || (
                    (incoming.lastUpdatedAt ?: "") == (existing.lastUpdatedAt ?: "") &&
                    TraktWatchedMerger.movieIdentities(incoming).size >
                        TraktWatchedMerger.movieIdentities(existing).size
                )
                val preferred = if (useIncoming) incoming else existing
                // The other entry is chosen by reference equality, and the preferred entry's ids
                // come first in the merge. For example, on equal timestamps an incoming entry with
                // three ids beats an existing one with two, and the existing entry's ids are
                // merged in as secondary.
                val secondary = if (preferred === incoming) existing else incoming
                val mergedIdentity = TraktWatchedMerger.mergeIdentities(preferred.movie.ids, secondary.movie.ids)
                return preferred.withMovie(preferred.movie.copy(ids = mergedIdentity))
            }
        }
    }
}
