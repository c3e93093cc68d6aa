package app.livetv;

import androidx.leanback.transition.c_2;
import cg.i_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import wg.d1_2;

/**
 * Two-argument coroutine block over a scope that reads enabled and clients when run, and always
 * completes with Unit.
 */
public final class ClientSetupAction extends i_2 implements Function2 {
    public final boolean enabled;
    public final d1_2[] clients;

    public ClientSetupAction(boolean enabled, d1_2[] clients, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.clients = clients;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh copy bound to the given continuation and runs it at once.
        ClientSetupAction b = (ClientSetupAction) v((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        b.z(unit);
        return unit;
    }

    @Override
    public final Continuation v(Continuation continuation, Object obj) {
        return new ClientSetupAction(this.enabled, this.clients, continuation);
    }

    @Override
    public final Object z(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        c_2.J(obj);
        boolean z = this.enabled;
        d1_2[] jobArr = this.clients;
        // When disabled, stop the first client's job if one is running
        if (!z) {
            // Only index 0 is read; an empty array throws when enabled is false.
            d1_2 job = jobArr[0];
            if (job != null) {
                job.g(null);
            }
        }
        return Unit.INSTANCE;
    }
}
