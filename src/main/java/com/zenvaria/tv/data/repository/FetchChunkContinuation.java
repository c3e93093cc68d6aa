/*
 * State of a suspended ChunkReader.fetchChunk call; it keeps one object in L$0 and one long in J$0
 * across the suspension.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for ChunkReader.fetchChunk. */
public final class FetchChunkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ChunkReader reader;
    Object result;
    int label;
    Object L$0;
    long J$0;

    public FetchChunkContinuation(ChunkReader reader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.reader = reader;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling fetchChunk again with this object as its continuation.
        return reader.fetchChunk(0L, 0, this);
    }
}
