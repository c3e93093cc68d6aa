package app.playback2;

public final class BooleanSuspendFunction
extends cg.i_2
implements lg.f_2 {
    public boolean flag;

    @Override
    public final Object n(Object object, Object object2) {
        Boolean value = (Boolean) object;
        return ((BooleanSuspendFunction) this.v((ag.d_2) object2, value)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object2) {
        // Each call gets a new instance, so one call's flag never carries over into another.
        BooleanSuspendFunction function = new BooleanSuspendFunction(2, continuation);
        // Unboxing a null Boolean here throws NullPointerException.
        function.flag = (Boolean) object2;
        return function;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        // Returns the Boolean it was given, unchanged.
        return this.flag;
    }

    public BooleanSuspendFunction(int n, ag.d_2 continuation) {
        super(n, continuation);
    }
}
