/*
 * A callback that, when handled, reads the current Action from a MutableState2 and invokes it, so
 * whichever action is stored at that moment runs; enabled is passed on to EnabledCallback.
 */
package app.ui2;

import app.callbacks.EnabledCallback;

import app.lambdas.Action;

import app.state.MutableState2;

public final class LazyActionTask extends EnabledCallback {
    public final MutableState2 lazyHolder;

    public LazyActionTask(MutableState2 mutableState2, boolean enabled) {
        super(enabled);
        this.lazyHolder = mutableState2;
    }

    @Override // app.callbacks.EnabledCallback
    public final void handle() {
        ((Action) this.lazyHolder.getValue()).invoke();
    }
}
