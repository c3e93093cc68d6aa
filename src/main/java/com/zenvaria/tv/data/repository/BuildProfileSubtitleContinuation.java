package com.zenvaria.tv.data.repository;

/**
 * Resume state for buildProfileSubtitle, which keeps no saved slots. Each resume sets the sign bit
 * of label.
 */
public final class BuildProfileSubtitleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    final AuthRepository repository;
    int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.buildProfileSubtitle(this);
    }

    public BuildProfileSubtitleContinuation(AuthRepository $receiver, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.repository = $receiver;
    }
}
