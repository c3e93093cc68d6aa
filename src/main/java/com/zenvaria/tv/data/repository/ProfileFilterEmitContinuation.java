package com.zenvaria.tv.data.repository;

import app.coroutine.context.d_2;

import cg.c_2;

/**
 * Keeps ProfileFilterCollector.t's two object slots and its label between suspension and resume.
 */
public final class ProfileFilterEmitContinuation extends c_2 {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final ProfileFilterCollector this$0;

    public ProfileFilterEmitContinuation(ProfileFilterCollector profileFilterCollector, d_2 continuation) {
        super(continuation);
        this.this$0 = profileFilterCollector;
    }

    @Override
    public final Object z(Object obj) {
        this.result = obj;
        // The sign bit on label marks re-entry into t as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.t(null, this);
    }
}
