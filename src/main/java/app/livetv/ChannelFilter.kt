/*
 * A predicate that keeps recovery candidates whose channel source id differs from the given
 * channel id and is not in the owner's known sources; every kind value applies the same test.
 */
package app.livetv

internal class ChannelFilter(
    private val channelId: String,
    private val owner: PlaybackRecovery,
    private val kind: Int
) : (LiveTvRecoveryCandidate) -> Boolean {
    override fun invoke(it: LiveTvRecoveryCandidate): Boolean = when (kind) {
        0 -> it.channel.source.id != channelId && it.channel.source.id !in owner.knownSources
        else -> it.channel.source.id != channelId && it.channel.source.id !in owner.knownSources
    }
}
