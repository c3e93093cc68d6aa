/*
 * State of a suspended AuthSessionStore.persistSession call, with four saved objects in L$0
 * through L$3.
 */
package com.zenvaria.tv.data.repository;

/** Continuation state for AuthSessionStore.persistSession. */
public final class PersistSessionContinuation extends cg.c_2 {
    final AuthSessionStore repository;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;

    public PersistSessionContinuation(AuthSessionStore repository, cg.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object z(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Calls persistSession again with this object so it resumes at the saved label.
        return repository.persistSession(null, null, null, this);
    }
}
