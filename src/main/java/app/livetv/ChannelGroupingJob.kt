/*
 * Computes the playback variant index for one channel and writes it to the given state. A stored
 * ChannelSnapshot is reused only when it matches the current list key hash, group key, group title
 * and selected uuid, and also reports itself complete. In every other case the index comes from
 * groupChannels over the grouper channel alone. A null grouper gives an empty index.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.tv.ChannelsUiState

/**
 * Builds the playback variant index for the current channel.
 */
internal class ChannelGroupingJob(
  private val grouper: EnrichedChannel?,
  private val groupsState: MutableState<ChannelSnapshot?>,
  private val groupKey: String,
  private val groupTitle: String,
  private val channelsState: MutableState<ChannelsUiState>,
  private val selectedState: MutableState<String?>,
) {

  /**
   * Execute the task and publish the result to [state].
   */
  suspend fun run(state: MutableState<LiveTvPlaybackVariantIndex>) {
    // A snapshot built for another list, group or selection is discarded here, so stale
    // alternatives never reach the index.
    val selectedGroup = groupsState.value
      ?.takeIf { group ->
        group.matchesOrigin(
          key = channelsState.value.key.hashCode(),
          groupKey = groupKey,
          groupTitle = groupTitle,
          channelUuid = selectedState.value
        )
      }
    val result =
      if (selectedGroup?.isComplete() == true) {
        // Entries with the same source id collapse to the first one.
        val alternatives = selectedGroup.eligibleSources.distinctBy { it.source.id }
        val channel = grouper
        if (channel == null) {
          LiveTvPlaybackVariantIndex(emptyMap(), emptyMap())
        } else {
          // Alternatives are used only when they contain the channel's own source id.
          if (alternatives.isNotEmpty() && alternatives.any { it.source.id == channel.source.id }) {
            // For example, with alternatives a and b, channel b and no channelKey, the key is b.
            // That gives options {b: [a, b]} and keys {a: b, b: b}.
            val selectedKey = selectedGroup.channelKey ?: channel.source.id
            LiveTvPlaybackVariantIndex(
              playbackOptionsById = mapOf(selectedKey to alternatives),
              channelKeyById = alternatives.associateBy({ it.source.id }, { selectedKey })
            )
          } else {
            // Otherwise the channel stands alone under its own id.
            LiveTvPlaybackVariantIndex(
              playbackOptionsById = mapOf(channel.source.id to listOf(channel)),
              channelKeyById = mapOf(channel.source.id to channel.source.id)
            )
          }
        }
      } else {
        grouper?.let { groupChannels(listOf(it)) } ?: LiveTvPlaybackVariantIndex(emptyMap(), emptyMap())
      }
    state.value = result
  }
}
