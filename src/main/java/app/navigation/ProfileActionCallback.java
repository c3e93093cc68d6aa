package app.navigation;

public final class ProfileActionCallback implements lg.a_2 {

    public final int kind;

    public final lg.f_2 callback;

    public ProfileActionCallback(lg.f_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object d() {
        vf.b0_2 unit = vf.b0_2.a;
        lg.f_2 function = this.callback;
        // Every kind calls the callback with two null arguments. kind therefore does not change
        // behavior, and the result is always unit.
        switch (this.kind) {
            case 0:
                function.n(null, null);
                return unit;
            case 1:
                function.n(null, null);
                return unit;
            case 2:
                function.n(null, null);
                return unit;
            case 3:
                function.n(null, null);
                return unit;
            case 4:
                function.n(null, null);
                return unit;
            default:
                function.n(null, null);
                return unit;
        }
    }
}
