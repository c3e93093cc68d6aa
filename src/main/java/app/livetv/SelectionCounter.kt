/*
 * Recomposes a selection screen. A sync effect is kept in step with the selected ids, filters,
 * category, content and load state, and selected and loaded channel counts go to a second effect.
 * Each effect is rebuilt only when one of its checked inputs reports a change; otherwise the
 * stored instance is reused. countSelected derives the count pair from the load state, the
 * category and the current filter.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.sync.LiveTvContent

class SelectionCounter(val channelIds: Set<*>, val loadedIdsState: MutableState<*>, val playbackState: PlaybackState, val selectedIds: Set<*>, val includeHidden: Boolean, val screenState: State<*>, val favoritesOnly: Boolean, val dispatcher: wg.w0_2, val categoryState: MutableState<*>, val contentState: State<*>, val liveTvCache: LiveTvCache, val autoSelect: Boolean, val countsState: MutableState<*>) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(composerArg: Any?, changedArg: Any?) {
        val composer = composerArg as q0.n_2
        val changed = (changedArg as Number).toInt()
        // Composition is skipped only when the low two bits of changed equal 2 and composer.G() is
        // true; e.g. changed 6 gives 6 and 3 = 2 and asks G(), while changed 1 gives 1 and always
        // composes.
        val shouldCompose = if ((changed and 3) == 2) {
            (if (composer.G()) false else true)
        }
        else {
            true
        }
        if (shouldCompose) {
            val channelIdsUpdated = q0.o_2.Z(channelIds, composer)
            val loadedIdsUpdated = q0.o_2.Z(loadedIdsState.value, composer)
            // These four keys are read fresh on every pass and go with syncEffect to q0.o_2.j,
            // even when the effect itself is reused.
            val syncKeys = arrayOf<Any?>(selectedIds, includeHidden, (screenState.value as ScreenState).items, favoritesOnly)

            // Every check runs so the composer sees each remembered key
            composer.Z(826062313)
            val syncChanged = composer.f(channelIdsUpdated) or composer.f(loadedIdsUpdated) or composer.f(screenState) or
                composer.f(selectedIds) or composer.h(dispatcher) or composer.g(includeHidden) or
                composer.f(categoryState) or composer.f(contentState) or composer.h(liveTvCache) or
                composer.g(favoritesOnly) or composer.g(autoSelect)
            val loadState = playbackState.loadState
            val syncInvalid = syncChanged or composer.h(loadState)
            var syncEffect = composer.P()
            // The load state is included in the check, so a change in loading alone also rebuilds
            // SelectionSyncEffect with the new loadState.
            if (syncInvalid || syncEffect === q0.k_2.a) {
                syncEffect = SelectionSyncEffect(screenState, countsState, selectedIds, dispatcher, loadState, channelIdsUpdated, loadedIdsUpdated, includeHidden, categoryState, contentState, favoritesOnly, autoSelect, liveTvCache, null)
                composer.k0(syncEffect)
            }
            composer.r(false)
            q0.o_2.j(syncKeys, syncEffect as Function2<*, *, *>, composer)

            // The counts are recomputed on every composing pass; the count effect below is rebuilt
            // only if screenState or this pair differs.
            val counts = countSelected(loadState, categoryState, contentState, loadedIdsUpdated, channelIdsUpdated, (screenState.value as ScreenState).filter)
            composer.Z(826174953)
            val countInvalid = composer.f(screenState) or composer.f(counts)
            var countEffect = composer.P()
            if (countInvalid || countEffect === q0.k_2.a) {
                countEffect = SelectionCountEffect(screenState, counts, null)
                composer.k0(countEffect)
            }
            composer.r(false)
            q0.o_2.i(counts, countEffect as Function2<*, *, *>, composer)
            return
        }
        // Reached only when composition is skipped, so neither effect nor the counts are touched.
        composer.T()
    }
    companion object {
        /**
         * Returns a pair of counts: the channel total or matching channel count first, then the
         * loaded count; loadedIdsState must hold a LinkedHashSet, or the cast throws.
         */
        @JvmStatic
        fun countSelected(loadState: LoadState, categoryState: MutableState<*>, contentState: State<*>, loadedIdsState: State<*>, channelIdsState: State<*>, filter: ChannelFilter): Pair<Int, Int> {
            // While loading with every category selected, the totals come from the whole content
            if ((loadState.isLoading && ((categoryState.value as String?) == "all"))) {
                // Example: with 500 channels in tree.all and 40 ids loaded, this returns (500, 40)
                // without applying the filter.
                val total = (contentState.value as LiveTvContent).tree.all.size
                val loaded = (loadedIdsState.value as LinkedHashSet<*>).size
                return Pair(total, loaded)
            }
            // Outside that case both sets are filtered; with ids {a, b, c}, loaded {a} and a
            // filter matching a and b, the result is (2, 1).
            val matchingChannels = (channelIdsState.value as Set<*>).count { matchesFilter(filter, it as String) }
            val matchingLoaded = (loadedIdsState.value as LinkedHashSet<*>).count { matchesFilter(filter, it as String) }
            return Pair(matchingChannels, matchingLoaded)
        }
    }
}
