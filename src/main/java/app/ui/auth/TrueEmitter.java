package app.ui.auth;

import app.coroutine.context.Continuation;
import base.Unit;
import flow.FlowCollector;
import functions.Function1;

/**
 * Both variants behave alike. The value must be a non-null Boolean, yet the callback always
 * receives TRUE.
 */
public final class TrueEmitter implements FlowCollector {

    public final int variant;

    public final Function1 callback;

    public TrueEmitter(int variant, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                ((Boolean) value).booleanValue();
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                ((Boolean) value).booleanValue();
                this.callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
