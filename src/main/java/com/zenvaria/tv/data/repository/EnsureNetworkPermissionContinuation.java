package com.zenvaria.tv.data.repository;

/** Continuation state for AuthRepository.ensureNetworkPermission. */
public final class EnsureNetworkPermissionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final AuthRepository repository;
    Object result;
    /**
     * No local slots: ensureNetworkPermission keeps no locals across suspension.
     */
    int label;

    public EnsureNetworkPermissionContinuation(AuthRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this call as a resume of ensureNetworkPermission.
        this.label |= Integer.MIN_VALUE;
        return repository.ensureNetworkPermission(this);
    }
}
