package app.livetv;

/**
 * Every classId does the same thing: it writes the incoming int into F$0.
 */
public final class IntSetterAction implements kotlin.jvm.functions.Function1 {
    public final int $r8$classId;
    public final androidx.compose.runtime.MutableIntState F$0;

    public IntSetterAction(androidx.compose.runtime.MutableIntState mutableIntState, int classId) {
        this.$r8$classId = classId;
        this.F$0 = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be a non-null Integer. Unboxing null throws NullPointerException, and other
        // types throw ClassCastException.
        int intValue = (Integer) obj;
        switch (this.$r8$classId) {
            case 0:
                this.F$0.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.F$0.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.F$0.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.F$0.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            default:
                this.F$0.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
        }
    }
}
