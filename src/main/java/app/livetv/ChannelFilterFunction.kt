/*
 * Filters recovery candidates: cases 0 and 2 keep a candidate whose channel source id is not among
 * the known sources, and all other cases defer to its cooldown check.
 */
package app.livetv

class ChannelFilterFunction(
   val channelJson: PlaybackRecovery,
   val caseId: Int
) : (LiveTvRecoveryCandidate) -> Boolean {
   override operator fun invoke(candidate: LiveTvRecoveryCandidate): Boolean {
      return when (caseId) {
         0 -> !channelJson.knownSources.contains(candidate.channel.source.id)
         1 -> candidate.maxCooldown(channelJson.cooldowns)
         2 -> !channelJson.knownSources.contains(candidate.channel.source.id)
         else -> candidate.maxCooldown(channelJson.cooldowns)
      }
   }
}
