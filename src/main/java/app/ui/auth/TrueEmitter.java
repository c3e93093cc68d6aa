/*
 * A flow collector that unboxes each emitted value as a Boolean and then calls callback with TRUE,
 * whatever the value was; both variants behave alike. A null or non-Boolean value throws before
 * the callback runs.
 */
package app.ui.auth;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function1;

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
