/*
 * Resumption object for ObserveSettingCoroutine.call. invokeSuspend saves the incoming result,
 * sets the sign bit of label, and returns what owner.call gives when it is re-entered with null
 * and this object.
 */
package app.settings;

import app.coroutine.context.Continuation;
import app.coroutine.internal.ContinuationImpl;
import java.util.List;

public final class SourceCallContinuation extends ContinuationImpl {
    public ObserveSettingCoroutine source;
    public List items;
    public Object result;
    public int label;
    public final ObserveSettingCoroutine owner;

    public SourceCallContinuation(ObserveSettingCoroutine owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= (-2147483648);
        return owner.call(null, this);
    }
}
