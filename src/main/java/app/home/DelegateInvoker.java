package app.home;

import app.settings.SettingsScreensKt;
import app.util4.MiscUtils;

public final class DelegateInvoker implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 action;
    public final int kind;
    public final androidx.compose.runtime.internal.ComposableLambda state;

    /**
     * The third int is ignored. Kind 0 targets the side bar container, and any other kind targets
     * the settings section.
     */
    public DelegateInvoker(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i, int i2) {
        this.kind = i2;
        this.action = action;
        this.state = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                // Both targets get the same fixed flags.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                androidx.compose.runtime.internal.ComposableLambda composableLambda = this.state;
                MiscUtils.SideBarContainer(this.action, composableLambda, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49);
                androidx.compose.runtime.internal.ComposableLambda composableLambda2 = this.state;
                SettingsScreensKt.SectionLayout(this.action, (kotlin.jvm.functions.Function3) composableLambda2, composer, changedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
