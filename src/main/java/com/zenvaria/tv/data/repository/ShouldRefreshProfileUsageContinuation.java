/*
 * State of a suspended ProfileRepository2.shouldRefreshProfileUsage call, with two saved objects
 * in L$0 and L$1.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for ProfileRepository2.shouldRefreshProfileUsage. */
public final class ShouldRefreshProfileUsageContinuation extends cg.c_2 {
    final ProfileRepository2 repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;

    public ShouldRefreshProfileUsageContinuation(ProfileRepository2 repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters shouldRefreshProfileUsage with this object so it resumes at the saved label.
        return repository.shouldRefreshProfileUsage(null, this);
    }
}
