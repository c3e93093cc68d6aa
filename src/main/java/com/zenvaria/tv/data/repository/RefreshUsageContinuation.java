package com.zenvaria.tv.data.repository;

/** Continuation state for AppUsageRepository.refreshUsage. */
public final class RefreshUsageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AppUsageRepository repository;
    Object result;
    /**
     * No local slots: refreshUsage keeps no locals across suspension.
     */
    int label;

    public RefreshUsageContinuation(AppUsageRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // refreshUsage is static, so the repository is passed explicitly.
        return AppUsageRepository.refreshUsage(repository, this);
    }
}
