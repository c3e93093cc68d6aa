package app.livetv;

public final class LongCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final q8.i_2 target;

    public LongCallback(q8.i_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        int mode = this.mode;
        Long l = (Long) o;

        // Mode 0 writes to target.s, and every other mode writes to target.r. A null Long throws
        // when unboxed.
        switch (mode) {
            case 0: {
                long longValue = l;
                ((androidx.compose.runtime.MutableLongState) target.s).setLongValue(longValue);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                long longValue = l;
                ((androidx.compose.runtime.MutableLongState) target.r).setLongValue(longValue);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
