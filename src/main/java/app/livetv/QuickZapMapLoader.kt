/*
 * Publishes channels grouped by match keys. The map is built on the grade dispatcher only when
 * optimization and unifying similar channels are both on and there are at least two channels;
 * otherwise it is empty.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.withContext

private suspend fun quickZapMapLoader(m: ProduceStateScope<kotlin.collections.Map<MatchKeys, LocalChannelInfo>>, optimizationEnabled: Boolean, state: LiveTvWindowControllerInput, snapshotChannels: List<LocalChannelInfo>) {
    m.value = if (!optimizationEnabled || !state.unifySimilarLiveTvChannels || snapshotChannels.size <= 1) {
        emptyMap()
    } else {
        withContext(state.gradeDispatcher) {
            listBuilderLambda(snapshotChannels)
        }
    }
}
