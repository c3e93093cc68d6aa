package app.epg

import java.util.Locale

// Valor da posição dada: rótulo em minúsculas (modo 0), rótulo (modo 1) ou item de reverseIndex (outros)
class ChannelAttributeMapper(private val index: ChannelIndex2, private val mode: Int) : (Int) -> Any? {
    /**
     * Modes 0 and 1 throw if position is outside entries.
     */
    override fun invoke(position: Int): Any? {
        return when (mode) {
            0 -> index.entries[position].label().lowercase(Locale.ROOT)
            1 -> index.entries[position].label()
            else -> index.reverseIndex[position]
        }
    }
}
