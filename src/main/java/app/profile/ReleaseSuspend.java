package app.profile;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import bg.a_2;
import cg.i_2;
import g1.m_2;
import lg.f_2;
import vf.b0_2;
import wg.a0_2;

/**
 * Calls a() on the held value once, and still completes with unit if that call throws.
 */
public final class ReleaseSuspend extends i_2 implements f_2 {
    @Override
    public final Object n(Object receiver, Object completion) {
        ReleaseSuspend job = (ReleaseSuspend) v((d_2) completion, (a0_2) receiver);
        b0_2 unit = b0_2.a;
        job.z(unit);
        return unit;
    }
    public Object scope;
    public final m_2 releasable;

    public ReleaseSuspend(m_2 releasable, d_2 completion) {
        super(2, completion);
        this.releasable = releasable;
    }


    @Override
    public final d_2 v(d_2 completion, Object value) {
        ReleaseSuspend job = new ReleaseSuspend(this.releasable, completion);
        // The receiver passed to v is kept as scope on the new job.
        job.scope = value;
        return job;
    }

    @Override
    public final Object z(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        c_2.J(result);
        a0_2 scope = (a0_2) this.scope;
        m_2 releasable = this.releasable;
        try {
            releasable.a();
        } catch (Throwable error) {
            c_2.l(error);
        }
        return b0_2.a;
    }

}
