/*
 * Keeps the state of a suspended ResultLambda.collectStreams call: its label, its latest result
 * and the fields saved between suspension points. invokeSuspend stores the result, marks the label
 * and calls collectStreams again with this object.
 */
package app.details;

import app.coroutine.context.Continuation;

import cg.ContinuationImpl;

import com.zenvaria.tv.data.repository.ProviderResult;

import java.util.List;
import java.util.Set;

public final class CollectStreamsContinuation extends ContinuationImpl {
    public List knownList;
    public ResultLambda lastLoader;
    public int label;
    public final ResultLambda loader;
    public Object result;
    public ProviderResult providerResult;
    public Set knownSet;

    public CollectStreamsContinuation(ResultLambda loader, Continuation invoker) {
        super(invoker);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells collectStreams that this call resumes a saved state
        // instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.loader.collectStreams(null, this);
    }
}
