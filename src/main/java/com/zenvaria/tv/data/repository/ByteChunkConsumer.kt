/*
 * Adapts an untyped three-argument callback into a call to parseMkvTracks. The argument casts fail
 * on other types. The six Ref holders and the chunk list are passed unchanged on each call, so
 * parsing state carries over between chunks.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

class ByteChunkConsumer(
    val lengthRef: Ref.IntRef,
    val offsetRef: Ref.IntRef,
    val bufferRef: Ref.ObjectRef<ByteArray?>,
    val stateRef: Ref.ObjectRef<Any?>,
    val countRef: Ref.LongRef,
    val chunks: ArrayList<ByteArray>,
) : (Any, Any, Any) -> Unit {
    override fun invoke(bytes: Any, start: Any, end: Any) {
        // The final flag is true when end stops short of the array's size.
        parseMkvTracks(
            lengthRef,
            offsetRef,
            bufferRef,
            stateRef,
            countRef,
            chunks,
            bytes as ByteArray,
            start as Int,
            end as Int,
            end < bytes.size,
        )
    }
}
