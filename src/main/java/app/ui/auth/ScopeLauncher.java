package app.ui.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeLauncher implements Function0 {

    public final int variant;

    public final CoroutineScope scope;

    public final MutableState state;

    public ScopeLauncher(CoroutineScope scope, MutableState state, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Launches only while state is false, so calls made while it is true do nothing.
                if (!((Boolean) this.state.getValue()).booleanValue()) {
                    ClearStateAction clearStateAction = new ClearStateAction(this.state, null);
                    CoroutineScope coroutineScope = this.scope;
                    kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, clearStateAction);
                }
                return Unit.INSTANCE;
            default:
                // Starts a new PollingLoop on every call, with no state check.
                PollingLoop pollingLoop = new PollingLoop(this.state, null);
                CoroutineScope pollingScope = this.scope;
                kotlinx.coroutines.BuildersKt.launch(pollingScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, pollingLoop);
                return Unit.INSTANCE;
        }
    }
}
