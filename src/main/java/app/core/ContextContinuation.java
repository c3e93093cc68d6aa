/*
 * Resumption point for AppHelpers.clearLocalData: z saves the incoming result, sets the sign bit
 * of label, then calls clearLocalData with null and this object.
 */
package app.core;

import android.content.Context;

import app.util2.AppHelpers;

public final class ContextContinuation extends cg.c_2 {
    public Context context;
    public Object result;
    public int label;

    public ContextContinuation(final ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.clearLocalData(null, this);
    }
}
