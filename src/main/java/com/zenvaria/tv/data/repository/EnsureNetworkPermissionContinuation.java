/*
 * Keeps the state of a suspended SessionRepository.ensureNetworkPermission call; z stores the
 * resumed value and re-enters that method with this object.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for SessionRepository.ensureNetworkPermission. */
public final class EnsureNetworkPermissionContinuation extends cg.c_2 {
    final SessionRepository repository;
    Object result;
    int label;

    public EnsureNetworkPermissionContinuation(SessionRepository repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        // The sign bit marks the label as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return repository.ensureNetworkPermission(this);
    }
}
