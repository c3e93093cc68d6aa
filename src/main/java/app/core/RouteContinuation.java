/*
 * Suspension frame for SessionSecretStore.getSecret. It holds the key, value, flag, mutex and
 * action that the method keeps while suspended, and re-enters the method with itself on resume.
 * Setting the label's sign bit marks the frame as resumed.
 */
package app.core;

import app.coroutine.internal.ContinuationImpl;
import app.lambda.Action;
import app.sync.Mutex2;

public final class RouteContinuation extends ContinuationImpl {
    public Object savedValue, savedKey;
    public boolean savedFlag;
    public Mutex2 savedFlow;
    public Action savedLock;
    public SessionSecretStore savedOwner;
    public Object result;
    public int label;
    public final SessionSecretStore owner;
    public RouteContinuation(final SessionSecretStore owner, ContinuationImpl frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.getSecret(null, null, false, null, this);
    }
}
