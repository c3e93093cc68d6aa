/*
 * Holds resumption state for StreamRepository.readStatus: z stores its argument, sets label's sign
 * bit and calls readStatus with only itself.
 */
package com.zenvaria.tv.data.repository;

public final class StatusContinuation extends cg.c_2 {
    int label;
    Object result;
    final StreamRepository outer;
    public StatusContinuation(StreamRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        return this.outer.readStatus(this);
    }
}
