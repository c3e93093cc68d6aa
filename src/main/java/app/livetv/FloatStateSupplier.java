/*
 * Supplies the current number held in state.s as a boxed Float; every kind value, including ones
 * other than 0 and 1, goes through the same conversion.
 */
package app.livetv;

public final class FloatStateSupplier implements lg.a_2 {
    public final int kind;
    public final u.f0_2 state;

    public FloatStateSupplier(u.f0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object d() {
        switch (this.kind) {
            case 0:
                return Float.valueOf(((Number) this.state.s.getValue()).floatValue());
            case 1:
                return Float.valueOf(((Number) this.state.s.getValue()).floatValue());
            default:
                return Float.valueOf(((Number) this.state.s.getValue()).floatValue());
        }
    }
}
