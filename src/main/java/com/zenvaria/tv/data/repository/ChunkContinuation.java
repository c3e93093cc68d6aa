/*
 * Holds resumption state for the static IptvRepository.importChunk: z keeps the value it is given,
 * sets label's sign bit, and calls importChunk with the outer repository, null, zero and this.
 */
package com.zenvaria.tv.data.repository;

public final class ChunkContinuation extends cg.c_2 {
    Object L$0;
    int label;
    Object result;
    final IptvRepository outer;
    public ChunkContinuation(IptvRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return IptvRepository.importChunk(this.outer, null, 0, this);
    }
}
