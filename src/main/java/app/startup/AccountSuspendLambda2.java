package app.startup;

import com.zenvaria.tv.data.repository.SignedOutAuthState;
import com.zenvaria.tv.data.repository.StableMarker;

/**
 * Yields true for every marker except a SignedOutAuthState. A null marker also yields true.
 */
public final class AccountSuspendLambda2 extends cg.i_2 implements lg.f_2 {
    public AccountSuspendLambda2(int arity, ag.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object n(Object p0, Object p1) {
        StableMarker p = (StableMarker) p0;
        return ((AccountSuspendLambda2) v((ag.d_2) p1, p)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object obj) {
        // Each call gets a fresh instance, and the marker is kept in value for z to read.
        AccountSuspendLambda2 accountSuspendLambda = new AccountSuspendLambda2(2, completion);
        accountSuspendLambda.value = obj;
        return accountSuspendLambda;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        return !(((StableMarker) this.value) instanceof SignedOutAuthState);
    }

    public Object value;

}
