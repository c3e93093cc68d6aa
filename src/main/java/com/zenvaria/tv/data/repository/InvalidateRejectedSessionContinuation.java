/*
 * Suspended state of SessionRepository.invalidateRejectedSession. z keeps the resumed result, sets
 * the top bit of label and calls invalidateRejectedSession with null and itself; it does not write
 * L$0 to L$2.
 */
package com.zenvaria.tv.data.repository;

public final class InvalidateRejectedSessionContinuation extends cg.c_2 {
    Object result;
    final SessionRepository repository;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.invalidateRejectedSession(null, this);
    }

    public InvalidateRejectedSessionContinuation(SessionRepository $receiver, cg.c_2 $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
