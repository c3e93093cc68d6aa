package app.home;

public final class ActionInvoker implements kotlin.jvm.functions.Function2 {
    public final int index;

    /**
     * The second int is ignored; only the index reaches the badge.
     */
    public ActionInvoker(int i, int i2) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        int i = this.index;
        BackdropKt.badgeText(i, changedFlags, composer);
        return kotlin.Unit.INSTANCE;
    }
}
