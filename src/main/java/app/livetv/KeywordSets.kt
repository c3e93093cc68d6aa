package app.livetv

import kotlinx.coroutines.Job

/**
 * R8 outline holder of small live TV helpers, called as statics (`KeywordSets.x(...)`) from
 * app/livetv, app/sync, app/details and app/playback2. Only the members whose work the call site,
 * its types and its neighbours show are written:
 * - [mergeWith]: app/playback2 CallbackLambda merges newly loaded guide details into the catalog's
 *   (`details = KeywordSets.mergeWith(catalog.details, map, MergeSliceReference)`); the merge
 *   function has the shape of app.sync.MergeGuideSlice / mergeSliceReference, (current?, slice) ->
 *   merged, so it is applied to every incoming entry with the entry it replaces, or null.
 * - [cancelAll]: CallbackLambda tag 11 cancels the jobs it captured once its flag turns true.
 * Left out (what they compute is not shown by their callers): traitsOf, isAdult, labelFor,
 * plainLabelFor, displayLabel, selectionKey, buildKey, containsChannel, hasGroup, matchesFilter,
 * matchesKeyword, countResult, selectCandidates, collectMatches, filterByIds, enrichChannels,
 * buildRowMetadata, buildFilterOptions.
 */
object KeywordSets {
    /**
     * [base] with every entry of [updates] put in, each merged by [merge] with the value it
     * replaces (null when the key is new). Keys keep [base]'s order; new keys follow in [updates]'
     * order. The inputs are not changed.
     */
    @JvmStatic
    fun <K, V> mergeWith(base: Map<K, V>, updates: Map<K, V>, merge: (V?, V) -> V): Map<K, V> {
        if (updates.isEmpty()) return base
        val result = LinkedHashMap<K, V>(base)
        for ((key, value) in updates) {
            result[key] = merge(base[key], value)
        }
        return result
    }

    /** Cancels every job of [jobs]. */
    @JvmStatic
    fun cancelAll(jobs: Array<Job>) {
        for (job in jobs) job.cancel()
    }
}
