package com.zenvaria.tv.data.repository;

/**
 * Suspension frame for fetchMovie.
 */
public final class ImportContinuation extends cg.c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final ShowRepository outer;
    public ImportContinuation(ShowRepository _this, cg.c_2 $completion) {
        super($completion);
        this.outer = _this;
    }
    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // Sign bit marks the call as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this frame lets fetchMovie resume from the stored label and result.
        return ShowRepository.fetchMovie(this.outer, null, null, false, this);
    }
}
