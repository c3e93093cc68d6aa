package app.core;

import android.content.Context;

import app.util2.AppHelpers;

public final class ContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public Object result;
    public int label;

    public ContextContinuation(final kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Stores the result and sets the sign bit of label, then passes this object to
        // clearLocalData with a null first argument.
        return AppHelpers.clearLocalData(null, this);
    }
}
