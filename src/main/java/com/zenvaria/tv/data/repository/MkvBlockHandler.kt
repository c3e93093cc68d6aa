package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

// Reference to mkv's local info step, bound to the state it fills in.
internal class MkvBlockHandler(
    val sawInfo: Ref.BooleanRef,
    val scale: Ref.LongRef,
    val rawDuration: Ref.ObjectRef<Double?>,
) : (ByteArray, Int, Int) -> Unit {
    /**
     * Results go into the three refs rather than being returned; start and end pass through
     * unchanged.
     */
    override fun invoke(data: ByteArray, start: Int, end: Int) {
        MediaDurationProbe.readMkvInfo(sawInfo, scale, rawDuration, data, start, end)
    }
}
