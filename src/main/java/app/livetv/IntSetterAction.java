package app.livetv;

/**
 * Every classId does the same thing: it writes the incoming int into state.
 */
public final class IntSetterAction implements kotlin.jvm.functions.Function1 {
    public final int classId;
    public final androidx.compose.runtime.MutableIntState state;

    public IntSetterAction(androidx.compose.runtime.MutableIntState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a non-null Integer. Unboxing null throws NullPointerException, and other
        // types throw ClassCastException.
        int intValue = (Integer) value;
        switch (this.classId) {
            case 0:
                this.state.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.state.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.state.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.state.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
            default:
                this.state.setIntValue(intValue);
                return kotlin.Unit.INSTANCE;
        }
    }
}
