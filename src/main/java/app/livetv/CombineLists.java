/*
 * Runs KeywordMatcher.matchingKeywords on a stored list and set as a one-step coroutine body: n
 * builds a fresh copy through v, passing n's second argument as the continuation, and runs z on
 * that copy.
 */
package app.livetv;

import java.util.List;
import java.util.Set;

public final class CombineLists extends cg.i_2 implements lg.f_2 {
    public final Set second;
    public final List first;

    public CombineLists(final List first, final Set second, final ag.d_2 continuation) {
        super(2, continuation);
        this.first = first;
        this.second = second;
    }

    /**
     * The first argument is cast to wg.a0_2 and handed to v, which ignores it; only the
     * continuation is carried into the copy.
     */
    @Override
    public final Object n(final Object o, final Object o2) {
        return ((CombineLists) v((ag.d_2) o2, (wg.a0_2) o)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object o) {
        return new CombineLists(this.first, this.second, continuation);
    }

    @Override
    public final Object z(final Object o) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(o);
        return KeywordMatcher.matchingKeywords(this.first, this.second);
    }
}
