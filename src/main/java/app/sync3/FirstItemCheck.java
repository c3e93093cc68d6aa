package app.sync3;

/**
 * Suspend function of one int. It answers true only for index 0.
 */
public final class FirstItemCheck extends cg.i_2 implements lg.f_2 {
    public int index;

    public FirstItemCheck(int i, ag.d_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        FirstItemCheck firstItemCheck = (FirstItemCheck) v((ag.d_2) obj2, intValue);
        return firstItemCheck.z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // Makes a new instance for each call, so separate calls never share index.
        FirstItemCheck firstItemCheck = new FirstItemCheck(2, continuation);
        firstItemCheck.index = ((Number) obj).intValue();
        return firstItemCheck;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // For example, index 0 gives true, and 1 or -1 gives false.
        return Boolean.valueOf(this.index == 0);
    }
}
