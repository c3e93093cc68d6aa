/*
 * A Kotlin continuation for ChunkReader.readBytes: invokeSuspend stores the result, sets bit 31 of
 * label and calls back with 0L, 0 and this.
 */
package com.zenvaria.tv.data.repository;

public final class ReadBytesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ChunkReader chunkReader;
    Object spilledObject0;
    /**
     * A long, an int and an object slot, package-private and never written here.
     */
    long spilledLong0;
    int spilledInt0;
    Object result;
    int label;

    public ReadBytesContinuation(ChunkReader chunkReader, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.chunkReader = chunkReader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.chunkReader.readBytes(0L, 0, this);
    }
}
