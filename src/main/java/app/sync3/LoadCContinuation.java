/*
 * A resumption frame for SessionController.requestSession. Alongside the label and result, it
 * keeps a controller reference, a StateFlags, a Report3, a Report and a List, so these locals
 * survive suspension. invokeSuspend sets label's sign bit and re-enters requestSession with null
 * arguments and itself.
 */
package app.sync3;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCContinuation extends ContinuationImpl {
    public SessionController cachedRepo;
    public StateFlags device;
    public Report3 session;
    public Report config;
    public List items;
    public int label;
    public Object result;
    public final SessionController repo;

    public LoadCContinuation(SessionController sessionController, ContinuationImpl continuation) {
        super(continuation);
        this.repo = sessionController;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repo.requestSession(null, null, null, null, this);
    }
}
