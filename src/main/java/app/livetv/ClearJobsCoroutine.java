package app.livetv;

public final class ClearJobsCoroutine extends cg.i_2 implements lg.f_2 {
    public final wg.d1_2[] jobs;
    public final q0.b1_2 holder;
    public ClearJobsCoroutine(wg.d1_2[] jobs, q0.b1_2 holder, ag.d_2 cont) { super(2, cont); this.jobs = jobs; this.holder = holder; }
    @Override
    public final Object n(Object obj, Object obj2) { ClearJobsCoroutine coroutine = (ClearJobsCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj); vf.b0_2 unit = vf.b0_2.a; coroutine.z(unit); return unit; }

    @Override
    public final ag.d_2 v(ag.d_2 completion, Object object) { return new ClearJobsCoroutine(this.jobs, this.holder, completion); }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons2 = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);

        wg.d1_2[] jobArr = this.jobs;
        // Only slot 0 of the shared array is used. A present job gets g(null), then the slot and
        // the holder are nulled, so a repeat run skips the g call.
        wg.d1_2 job = jobArr[0];
        if (job != null) {
            job.g(null);
        }
        jobArr[0] = null;
        this.holder.setValue(null);
        return vf.b0_2.a;
    }
}
