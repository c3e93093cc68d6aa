/*
 * Converts the requested stream quality into a ChannelQuality and forwards it, with the other
 * values, to startChannelPlayback, returning its result.
 */
package app.livetv

import androidx.compose.runtime.State
import app.sync.TvViewModel

suspend fun startPlayback(
   channel: EnrichedChannel,
   streamUrl: String,
   explicitQuality: StreamQuality?,
   saveData: Boolean,
   providerId: String,
   isLive: Boolean,
   fallbackQuality: StreamQuality,
   provider: IptvProviderSettings,
   headers: Map<String, String>,
   remoteControlAllowed: Boolean,
   playbackState: q0.u0_2<*>,
   tvViewModel: TvViewModel,
   categoryTree: CategoryTree,
   label: String,
   detail: String,
   playerModel: State<*>
): Any? {
   // True when a quality was given explicitly or saveData is set.
   val isSpecificChannel = explicitQuality != null || saveData
   // Convert StreamQuality to ChannelQuality
   val channelQuality: ChannelQuality? = if (explicitQuality != null || isLive) {
      val sq = explicitQuality ?: fallbackQuality
      // Only ordinals 0 to 2 are mapped, and any other ordinal throws
      // NoWhenBranchMatchedException.
      when (sq.ordinal) {
         0 -> ChannelQuality.SD
         1 -> ChannelQuality.HD
         2 -> ChannelQuality.FULL_HD
         else -> throw NoWhenBranchMatchedException()
      }
   } else {
      null
   }
   return startChannelPlayback(
      provider,
      headers,
      remoteControlAllowed,
      tvViewModel,
      categoryTree,
      label,
      detail,
      playerModel,
      channel,
      streamUrl,
      isSpecificChannel,
      providerId,
      channelQuality
   )
}
