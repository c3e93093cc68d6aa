/*
 * Keeps the paused state of the static StreamRepository.reloadLibrary: three saved objects, the
 * resume point in label, and the resumed value in result.
 */
package com.zenvaria.tv.data.repository;

public final class ReloadLibraryContinuation extends cg.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    int label;
    Object result;
    final /* synthetic */ StreamRepository this$0;

    public ReloadLibraryContinuation(StreamRepository repository, cg.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; reloadLibrary is static, so the repository is passed in.
        this.label |= Integer.MIN_VALUE;
        return StreamRepository.reloadLibrary(this.this$0, this);
    }
}
