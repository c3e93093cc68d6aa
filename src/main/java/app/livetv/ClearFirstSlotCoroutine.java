package app.livetv;

/**
 * Coroutine that nulls slot 0 of the captured array. The same array reference is reused by v, so
 * the caller sees the cleared slot. An empty array throws ArrayIndexOutOfBoundsException.
 */
public final class ClearFirstSlotCoroutine extends cg.i_2 implements lg.f_2 {
    public final String[] $input;


    public ClearFirstSlotCoroutine(String[] strArr, ag.d_2 continuation) {
        super(2, continuation);
        this.$input = strArr;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        // The result of z is discarded and unit is always returned.
        ClearFirstSlotCoroutine coroutine = (ClearFirstSlotCoroutine) v((ag.d_2) obj2, (wg.a0_2) obj);
        vf.b0_2 unit = vf.b0_2.a;
        coroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ClearFirstSlotCoroutine(this.$input, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // Clear the first element (index 0) of the array
        this.$input[0] = null;
        return vf.b0_2.a;
    }
}
