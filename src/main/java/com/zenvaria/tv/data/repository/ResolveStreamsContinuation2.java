/*
 * Saves one int and two objects of StreamRepository.resolveStreams across a suspension.
 * invokeSuspend hands the resumed result back by re-entering resolveStreams with this frame.
 */
package com.zenvaria.tv.data.repository;

public final class ResolveStreamsContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final StreamRepository this$0;

    public ResolveStreamsContinuation2(StreamRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits are kept, so label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        // Re-enters resolveStreams with 0 and null; only this object carries state on this path.
        return this.this$0.resolveStreams(0, this, null);
    }
}
