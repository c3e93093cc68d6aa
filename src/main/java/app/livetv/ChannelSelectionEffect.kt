/*
 * Reacts to a picked channel by collecting the source ids of its group, deciding whether it is
 * allowed, and building a LaunchTaskAction over those ids and the shared states. The group comes
 * from groupKey. A missing or empty group falls back to the channel's own id. Allowed channels
 * pass the start action to runChannelAction along with the focus, visibility and expansion states.
 * Other channels start playback at once.
 */
package app.livetv

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the selection of a channel.
 */
class ChannelSelectionEffect(
  private val groups: Map<String, List<EnrichedChannel>>,
  private val allowed: Set<String>,
  private val visibleNames: Set<String>,
  private val scope: CoroutineScope,
  private val autoPlay: Boolean,
  private val context: Context,
  private val handler: LiveTvCache,
  private val channelName: String,
  private val url: String,
  private val onClick: MutableState<Any?>,
  private val selectedId: MutableState<Any?>,
  private val selectedState: MutableState<Any?>,
  private val title: String,
  private val focusState: MutableState<Any?>,
  private val visibleState: MutableState<Any?>,
  private val expandedState: MutableState<Any?>,
) : (EnrichedChannel) -> Unit {
  override fun invoke(channel: EnrichedChannel) {
    val groupKey = groupKey(channel)
    // The linked set keeps the group's order and drops repeated ids.
    val options =
      groups[groupKey].orEmpty().mapTo(linkedSetOf()) { it.source.id }.ifEmpty { linkedSetOf(channel.source.id) }
    // The channel counts as allowed if any id in its group is a visible name, or if its own id is
    // in allowed.
    val isAllowed = options.any { it in visibleNames } || channel.source.id in allowed
    val startPlayback =
      LaunchTaskAction(
        scope,
        autoPlay,
        channel,
        groups,
        context,
        handler,
        channelName,
        url,
        onClick,
        selectedId,
        options,
        isAllowed,
        selectedState
      )
    if (isAllowed) {
      runChannelAction(
        channelName,
        title,
        focusState,
        visibleState,
        expandedState,
        startPlayback
      )
    } else {
      startPlayback()
    }
  }
}
