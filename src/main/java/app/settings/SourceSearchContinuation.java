/*
 * Resumption object for ObserveSettingCoroutine.search. invokeSuspend saves the incoming result
 * and returns what owner.search gives when it is re-entered with null and this object. Here the
 * sign bit is set on resultFlag, and label is left unchanged.
 */
package app.settings;

import app.coroutine.context.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class SourceSearchContinuation extends ContinuationImpl {
    public ObserveSettingCoroutine source;
    public String query;
    public String title;
    public int label;
    public Object result;
    public int resultFlag;
    public final ObserveSettingCoroutine owner;

    public SourceSearchContinuation(ObserveSettingCoroutine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resultFlag |= (-2147483648);
        return owner.search(null, this);
    }
}
