package app.livetv

import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription

/**
 * Kind 0 writes the semantics label. Any other kind is a predicate that needs a non-null channel
 * and throws on null.
 */
internal class ChannelFilterLambda(val channel: EnrichedChannel?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Sets the radio player's content description
            0 -> { p1 as SemanticsConfiguration; p1.contentDescription = "Rádio ${channel?.source?.name ?: "ao vivo"}"; Unit }
            // Keeps every channel except the given one
            else -> { (p1 as EnrichedChannel).source.id != channel!!.source.id }
        }
    }
}
