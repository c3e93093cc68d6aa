/*
 * Function0 that calls the captured two-argument function with null for both arguments and returns
 * Unit. Every case, default included, makes the same call, so the stored kind does not change what
 * happens.
 */
package app.navigation;

public final class ProfileActionCallback implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public final kotlin.jvm.functions.Function2 callback;

    public ProfileActionCallback(kotlin.jvm.functions.Function2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function2 function = this.callback;
        switch (this.kind) {
            case 0:
                // The target function must accept null for both arguments, since no values are
                // ever passed to it.
                function.invoke(null, null);
                return unit;
            case 1:
                function.invoke(null, null);
                return unit;
            case 2:
                function.invoke(null, null);
                return unit;
            case 3:
                function.invoke(null, null);
                return unit;
            case 4:
                function.invoke(null, null);
                return unit;
            default:
                function.invoke(null, null);
                return unit;
        }
    }
}
