/*
 * Saved state of SessionRepository.refreshAccountData: four object slots, a label and the result.
 * z records the resume value, sets label's sign bit and re-enters refreshAccountData with two null
 * arguments and itself.
 */
package com.zenvaria.tv.data.repository;

import cg.c_2;

public final class RefreshAccountDataContinuation extends c_2 {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final SessionRepository this$0;

    public RefreshAccountDataContinuation(SessionRepository sessionRepository, c_2 completion) {
        super(completion);
        this.this$0 = sessionRepository;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refreshAccountData(null, null, this);
    }
}
