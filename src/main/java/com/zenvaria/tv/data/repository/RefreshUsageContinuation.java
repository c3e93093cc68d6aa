/*
 * State of a suspended AppUsageRepository.refreshUsage call; it saves nothing beyond label and
 * result.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for AppUsageRepository.refreshUsage. */
public final class RefreshUsageContinuation extends cg.c_2 {
    final AppUsageRepository repository;
    Object result;
    int label;

    public RefreshUsageContinuation(AppUsageRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Resumes through the static refreshUsage form, which takes the repository explicitly.
        return AppUsageRepository.refreshUsage(repository, this);
    }
}
