/*
 * Suspension record for HomeViewModel2.isSubscribed that holds only the repository, a label and
 * the resumed result.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleContinuation extends ContinuationImpl {
    public final HomeViewModel2 repository;
    public int label;
    public Object result;

    public SimpleContinuation(HomeViewModel2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as being resumed.
        label |= Integer.MIN_VALUE;
        // isSubscribed is re-entered with the repository and this record as its only arguments.
        return HomeViewModel2.isSubscribed(repository, this);
    }
}
