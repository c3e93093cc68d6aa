/*
 * Decodes a cached guide in two roles sharing one timestamp ref: mode 0 stores the timestamp,
 * other modes read channels and attach it, so mode 0 must run first.
 */
package app.epg

import kotlin.jvm.internal.Ref

class CacheReader(
    private val timestamp: Ref.LongRef,
    private val mode: Int
) : (ProtoReader) -> Any {
    override fun invoke(r: ProtoReader): Any {
        if (mode == 0) {
            timestamp.element = r.readVarint()
            return true
        }
        val channelCount = r.readVarint().toInt()
        val channels = List(channelCount) {
            val channel = r.readNullableStringOrEmpty()
            val id = r.readNullableStringOrEmpty()
            val programmeCount = r.readVarint().toInt()
            // Os inícios são gravados como deltas em relação ao programa anterior.
            var start = 0L
            val programmes = List(programmeCount) {
                // Flag 1 subtracts and flag 0 adds: from start 100, flag 1 with delta 30 gives 70.
                val subtract = r.readVarint().toInt() == 1
                val delta = r.readVarint()
                start = if (subtract) start - delta else start + delta
                // Stop is stored as a duration after the decoded start.
                val stop = r.readVarint() + start
                EpgProgramme(start, stop, r.readNullableStringOrEmpty(), r.readNullableStringOrEmpty())
            }
            Epg(
                channel = channel,
                id = id,
                programmeList = EmptyEpgSource(programmes)
            )
        }
        return TimedRef(EpgList(channels), timestamp.element)
    }
}
