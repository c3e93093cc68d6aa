/*
 * Turns a catalog's StremioMeta entries into a de-duplicated list of resolved pairs. Entries with
 * a direct media key are kept as they are. The rest are split into IMDb-id, id and name lookups,
 * each de-duplicated, and each group is resolved by async tasks throttled by its own Semaphore.
 * Each group is awaited before the next is launched, so the groups run one after another. Nulls
 * are dropped, and the lists are joined in a fixed order.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.StremioMeta
import com.zenvaria.tv.data.model.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import java.util.Locale

internal class ResolveMetasContinuation(private val repo: MediaDetailsRepository, private val descriptor: AddonCatalogDescriptor, private val metas: MutableList<StremioMeta>) : suspend (CoroutineScope) -> List<Pair<*, *>> {

    override suspend operator fun invoke(p1: CoroutineScope): List<Pair<*, *>> {
        val validScores: MutableList<Pair<*, *>> = mutableListOf()
        val directScores: MutableList<Pair<String, MediaType?>> = mutableListOf()
        val movieScores: MutableList<Pair<String, MediaType?>> = mutableListOf()
        val titleCandidates: MutableList<TitleCandidate> = mutableListOf()
        val movieTitleCandidates: MutableSet<String> = mutableSetOf()
        val seenTitleKeys: MutableSet<String> = mutableSetOf()
        val seenMovieTitles: MutableSet<String> = mutableSetOf()
        // A parsed catalog type overrides each meta's own type below; when it is null, each meta's
        // type is used instead.
        val type = MediaDetailsRepository.parseMediaType(descriptor.catalogType)
        for (meta in metas) {
            val directKey = MediaDetailsRepository.resolveMediaKey(meta, type)
            if (directKey != null) {
                validScores.add(directKey)
            } else {
                val mediaType = (type) ?: MediaDetailsRepository.parseMediaType(meta.type)
                val imdbId = MediaDetailsRepository.resolveImdbId(meta)
                if (imdbId != null && imdbId.isNotBlank()) {
                    // movieTitleCandidates serves as the seen-set of IMDb ids, so a repeated id is
                    // queued once, with the media type of its first meta.
                    if (movieTitleCandidates.add(imdbId)) directScores.add(Pair(imdbId, mediaType))
                } else {
                    // When there is no IMDb id, a non-blank trimmed id becomes a candidate,
                    // de-duplicated by exact id.
                    val id = meta.id?.trim() ?: ""
                    if (id.isNotBlank() && seenMovieTitles.add(id)) {
                        titleCandidates.add(TitleCandidate(id, mediaType))
                    }
                }
            }
        }
        for (meta2 in metas) {
            if (MediaDetailsRepository.resolveMediaKey(meta2, type) == null && MediaDetailsRepository.resolveImdbId(meta2) == null) {
                val name2 = meta2.name?.trim() ?: ""
                if (!name2.isNotBlank()) continue
                val mediaType2 = (type) ?: MediaDetailsRepository.parseMediaType(meta2.type)
                // The key is the type name or ANY plus the lowercased name, e.g. "MOVIE|the
                // matrix". So "The Matrix" and "the matrix" of one type are queued once, but the
                // same name under two types is queued twice.
                val key = "${mediaType2?.name ?: "ANY"}|${name2.lowercase(Locale.US)}"
                if (seenTitleKeys.add(key)) {
                    movieScores.add(Pair(name2, mediaType2))
                }
            }
        }
        // Remaining entries are looked up concurrently, a few at a time.
        val outerDeferred = mutableListOf<Deferred<Pair<*, *>?>>()
        val limiter = Semaphore(2)
        // Only the first 8 id candidates are looked up, at most 2 at once.
        for (item in titleCandidates.take(n = 8)) {
            outerDeferred.add(
                p1.async {
                    ResolveDescriptorCoroutine(limiter, repo, descriptor, item).invoke(this)
                }
            )
        }
        val descriptorScores: MutableList<Pair<*, *>> = mutableListOf()
        for (deferred in outerDeferred) {
            deferred.await()?.let { scored ->
                descriptorScores.add(scored)
            }
        }
        val outerDeferred2 = mutableListOf<Deferred<Pair<*, *>?>>()
        // IMDb lookups have no count cap but run at most 4 at once.
        val limiter2 = Semaphore(4)
        for (item2 in directScores) {
            outerDeferred2.add(
                p1.async {
                    ImdbLookupCoroutine(limiter2, repo, item2.first, item2.second).invoke(this)
                }
            )
        }
        val typeScores: MutableList<Pair<*, *>> = mutableListOf()
        for (deferred2 in outerDeferred2) {
            deferred2.await()?.let { scored2 ->
                typeScores.add(scored2)
            }
        }
        val outerDeferred3 = mutableListOf<Deferred<Pair<*, *>?>>()
        val limiter3 = Semaphore(2)
        // Name lookups are capped at 12 and run 2 at a time.
        for (item3 in movieScores.take(n = 12)) {
            outerDeferred3.add(
                p1.async {
                    LockedTitleLookupLambda(limiter3, repo, item3.first, item3.second).invoke(this)
                }
            )
        }
        val titleScores: MutableList<Pair<*, *>> = mutableListOf()
        for (deferred3 in outerDeferred3) {
            deferred3.await()?.let { scored3 ->
                titleScores.add(scored3)
            }
        }
        // distinct() drops equal pairs found by different groups and keeps the first, so earlier
        // groups keep their position.
        return (validScores + descriptorScores + typeScores + titleScores).distinct()
    }
}
