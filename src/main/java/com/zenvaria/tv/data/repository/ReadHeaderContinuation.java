/*
 * A Kotlin continuation for ChunkReader.readHeader: invokeSuspend stores the result, sets label's
 * sign bit and calls back with 0L and itself, which offers one long slot.
 */
package com.zenvaria.tv.data.repository;

public final class ReadHeaderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ChunkReader chunkReader;
    long spilledLong0;
    Object result;
    int label;

    public ReadHeaderContinuation(ChunkReader chunkReader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.chunkReader = chunkReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.chunkReader.readHeader(0L, this);
    }
}
