package app.settings;

import com.zenvaria.tv.data.model.MediaItem;

/**
 * One task type serves three call sites. The mode field picks which function receives the stored
 * fields, and each branch casts the fields to the types it expects.
 */
public final class DeferredActionTask implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flagA;
    public final boolean flagB;
    public final Object action;

    /**
     * The int before mode is ignored. Only modes 0 and 1 fit this constructor: payload is a String
     * here, and the default branch would cast it to kotlin.jvm.functions.Function2.
     */
    public DeferredActionTask(Object target, String payload, boolean flagA, boolean flagB, Object action, int unused, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.flagA = flagA;
        this.flagB = flagB;
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (mode) {
            case 0: {
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                ((Integer) o2).getClass();
                final int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                final androidx.compose.ui.graphics.vector.ImageVector icon = (androidx.compose.ui.graphics.vector.ImageVector) this.target;
                final boolean flagB = this.flagB;
                final kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.action;
                SettingsScreensKt.ActionItem(f0, (String) this.payload, onClick, icon, composer, flagA, flagB);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) o;
                ((Integer) o2).getClass();
                final int f2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                final z9.u4_2 size = (z9.u4_2) this.action;
                z9.k_2.c((z9.e4) this.target, (String) this.payload, flagA, flagB, size, composer2, f2);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                final androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) o;
                ((Integer) o2).getClass();
                final int f3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                final kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.action;
                final kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2) this.payload;
                wf.h0_2.c(flagA, (MediaItem) this.target, flagB, onClick, content, composer3, f3);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * Always selects the default branch, so payload must be an kotlin.jvm.functions.Function2. The trailing int is
     * ignored.
     */
    public DeferredActionTask(final boolean flagA, final MediaItem target, final boolean b, final kotlin.jvm.functions.Function0 action, final kotlin.jvm.functions.Function2 payload, final int unused) {
        this.mode = 2;
        this.flagA = flagA;
        this.target = target;
        this.flagB = b;
        this.action = action;
        this.payload = payload;
    }
}
