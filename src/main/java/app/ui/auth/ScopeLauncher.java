/*
 * An Action that launches a coroutine in the captured scope and picks the block by variant.
 * Variant 0 launches ClearStateAction only while the shared Boolean state reads false; every other
 * variant always launches PollingLoop. Both blocks get the same MutableState2 that this launcher
 * reads.
 */
package app.ui.auth;

import base.Unit;
import functions.Action;
import launcher.CoroutineLauncher;
import runtime.MutableState2;
import scope.CoroutineScope;

public final class ScopeLauncher implements Action {

    public final int variant;

    public final CoroutineScope scope;

    public final MutableState2 state;

    public ScopeLauncher(CoroutineScope scope, MutableState2 state, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The state must hold a non-null Boolean. When it is already true, nothing is
                // launched and Unit is still returned.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    ClearStateAction clearStateAction = new ClearStateAction(this.state, null);
                    CoroutineScope coroutineScope = this.scope;
                    CoroutineLauncher.launch(coroutineScope, null, 0, clearStateAction, 3);
                }
                return Unit.INSTANCE;
            default:
                PollingLoop pollingLoop = new PollingLoop(this.state, null);
                CoroutineScope pollingScope = this.scope;
                CoroutineLauncher.launch(pollingScope, null, 0, pollingLoop, 3);
                return Unit.INSTANCE;
        }
    }
}
