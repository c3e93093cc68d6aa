package app.core;

/**
 * Suspend lambda that calls {@code c()} on the preferences it receives.
 */
public final class SessionCloser extends cg.i_2 implements lg.f_2 {
    public Object session;

    public SessionCloser(final int arity, final ag.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object n(final Object o, final Object o2) {
        final w3.b_2 preferences = (w3.b_2) o;
        // v builds a fresh SessionCloser holding the preferences; n then runs it at once.
        final SessionCloser closer = (SessionCloser) v((ag.d_2) o2, preferences);
        final vf.b0_2 unit = vf.b0_2.a;
        closer.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object session) {
        final SessionCloser closer = new SessionCloser(2, continuation);
        closer.session = session;
        return closer;
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        // J receives the incoming result before c() is called on the stored preferences; the
        // method always returns vf.b0_2.a.
        androidx.leanback.transition.c_2.J(o);
        ((w3.b_2) this.session).c();
        return vf.b0_2.a;
    }
}
