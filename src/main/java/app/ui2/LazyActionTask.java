package app.ui2;

import app.callbacks.EnabledCallback;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

/**
 * Runs the Function0 held in the state each time it is handled.
 */
public final class LazyActionTask extends EnabledCallback {
    public final MutableState lazyHolder;

    public LazyActionTask(MutableState mutableState2, boolean enabled) {
        super(enabled);
        this.lazyHolder = mutableState2;
    }

    /**
     * The action is read at call time, so later state updates take effect; the value must be an
     * Function0 or the cast throws.
     */
    @Override // app.callbacks.EnabledCallback
    public final void handle() {
        ((Function0) this.lazyHolder.getValue()).invoke();
    }
}
