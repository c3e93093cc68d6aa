package app.playback2;

import app.playback3.ActionStatus;
import app.sync3.ComposableHelpersKt;

/**
 * kind is fixed by the constructor. Kind 0 holds a androidx.compose.ui.Modifier and calls CastActionButton, kind 1 holds
 * an ActionStatus and calls AnimatedToggle. A mismatch would fail the cast of modifierOrStatus.
 */
public final class ContentWrapper implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String label;
    public final long timeoutMs;
    public final Object modifierOrStatus;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;
    public final int extraFlags;

    public ContentWrapper(String label, long timeoutMs, androidx.compose.ui.Modifier modifierOrStatus, boolean enabled, kotlin.jvm.functions.Function0 onClick, int changed, int extraFlags) {
        this.kind = 0;
        this.label = label;
        this.timeoutMs = timeoutMs;
        this.modifierOrStatus = modifierOrStatus;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String str = this.label;
                kotlin.jvm.functions.Function0 action = this.onClick;
                int flags = this.extraFlags;
                // timeoutMs comes second here but fourth in AnimatedToggle. Keep each call's order
                // when editing.
                CastPickerUi.CastActionButton(str, timeoutMs, (androidx.compose.ui.Modifier) modifierOrStatus, enabled, action, composer, f0, flags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int f02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String str2 = this.label;
                kotlin.jvm.functions.Function0 action2 = this.onClick;
                int flags2 = this.extraFlags;
                ComposableHelpersKt.AnimatedToggle(str2, (ActionStatus) modifierOrStatus, enabled, timeoutMs, action2, composer2, f02, flags2);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ContentWrapper(String label, ActionStatus modifierOrStatus, boolean enabled, long timeoutMs, kotlin.jvm.functions.Function0 onClick, int changed, int extraFlags) {
        this.kind = 1;
        this.label = label;
        this.modifierOrStatus = modifierOrStatus;
        this.enabled = enabled;
        this.timeoutMs = timeoutMs;
        this.onClick = onClick;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }
}
