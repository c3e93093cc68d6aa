/*
 * Continuation for SessionRepository.refreshSessionToken that also wraps the method's outcome.
 * invokeSuspend stores the resumed result, sets label's top bit and calls the method again with
 * null and this object.
 */
package com.zenvaria.tv.data.repository;

import app.core.ResultBox;
import app.coroutine.impl.ContinuationImpl;
import app.coroutine.intrinsics.CoroutineSingletons;
import java.io.Serializable;

public final class RefreshSessionTokenContinuation extends ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final SessionRepository this$0;

    public RefreshSessionTokenContinuation(SessionRepository repository, ContinuationImpl completion) {
        super(completion);
        this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Serializable serializable = this$0.refreshSessionToken(null, this);
        // The suspension marker passes through unwrapped; any other value is boxed in a ResultBox
        // before it is returned.
        if (serializable == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return serializable;
        }
        return new ResultBox(serializable);
    }
}
