/*
 * Continuation frame for LiveTvNavigator.navigate, holding its saved string, result and label
 * between resumptions.
 */
package app.livetv;

import app.coroutine.context.Continuation;
import app.coroutine.internal.ContinuationImpl;

public final class NavigationAction extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;

    public NavigationAction(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption before navigate is re-entered
        // with placeholder arguments and this frame.
        this.label |= Integer.MIN_VALUE;
        return LiveTvNavigator.navigate(0L, null, null, this);
    }
}
