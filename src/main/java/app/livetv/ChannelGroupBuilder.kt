/*
 * Builds the prepared source inventory for Live TV channels. Mode 0 hands the list to
 * groupChannels. Any other mode applies HiddenChannelRules, then rebuilds each channel from only
 * the streams that pass the size filter. It then indexes labels and per-key channel counts over
 * the rebuilt list. The unfiltered input is kept alongside as backupInput.
 */
package app.livetv

import app.dns.HiddenChannelRules
import app.holder.AppHelpers
import app.playback3.PreparedSourceInventory
import app.playback3.StreamFormatter
import app.playback3.streamKey
import com.zenvaria.tv.data.model.Stream2
import com.zenvaria.tv.data.repository.ExcludedSizeFilter
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

internal class ChannelGroupBuilder(
    private val mode: Int,
    private val channels: List<Stream2>,
) {

    suspend fun build() = when (mode) {
        0 -> groupChannels(channels)

        else -> {
            val zone = HiddenChannelRules.zone
            val filteredChannels = HiddenChannelRules.filterStreams(channels)
            // Example: primary A with alternatives [B, C], where isWithinSizeLimit is true for A
            // only, gives eligible [B, C], so B becomes primary with alternatives [C]. If no
            // stream is excluded the channel is kept unchanged, and if every stream is excluded it
            // is dropped.
            val filteredAlternatives = filteredChannels.mapNotNull { primary ->
                val candidateStreams = sequenceOf(primary)
                    .plus(primary.alternatives.orEmpty())
                    .toList()
                val eligibleStreams = candidateStreams
                    .filterNot(ExcludedSizeFilter::isWithinSizeLimit)

                when {
                    eligibleStreams.isEmpty() -> null
                    eligibleStreams.size == candidateStreams.size -> primary
                    else -> {
                        val replacementPrimary = eligibleStreams.first()
                        // Promoted alternatives lose their own alternatives, so the rebuilt
                        // channel stays one level deep.
                        val replacementAlternatives = eligibleStreams
                            .drop(1)
                            .map { it.copy(alternatives = null) }

                        replacementPrimary.copy(
                            alternatives = replacementAlternatives.ifEmpty { null },
                        )
                    }
                }
            }

            val context = coroutineContext
            val alternativesIndex = LinkedHashMap<Stream2, String>()
            val languageCounts = LinkedHashMap<String, Int>()
            filteredAlternatives.forEachIndexed { index, channel ->
                // Checks for cancellation every 32 channels.
                if (index % 32 == 0) {
                    context.ensureActive()
                }
                val streams = AppHelpers.allStreams(channel)
                for (stream in streams) {
                    // Keyed by stream equality, so a stream that appears in several channels gets
                    // one entry.
                    alternativesIndex[stream] = StreamFormatter.label(stream)
                }
                // distinct() makes each channel add at most one to a key's count, so the counts
                // are channels per key, not streams per key.
                for (key in streams.map { streamKey(it) }.distinct()) {
                    languageCounts[key] = (languageCounts[key] ?: 0) + 1
                }
            }

            val displayableStreamKeys = HashSet<String>()
            for (channel in filteredAlternatives) {
                for (stream in AppHelpers.allStreams(channel)) {
                    displayableStreamKeys.add(streamKey(stream))
                }
            }

            PreparedSourceInventory(
                backupInput = channels,
                channels = filteredAlternatives,
                alternativesIndex = alternativesIndex,
                alternativeStreamLanguageCounts = languageCounts,
                displayableSourceCount = displayableStreamKeys.size,
                visibleLanguageIds = languageCounts.keys.toHashSet(),
            )
        }
    }
}
