/*
 * Adapts one of two composable calls to the two-argument lg.f_2 form, so the call can be replayed
 * later with a composer. kind, fixed by the constructor, selects the callee. Kind 0 calls
 * CastPickerUi.CastActionButton, with modifierOrStatus holding a c1.l_2. Any other value calls
 * ComposableHelpersKt.AnimatedToggle, with modifierOrStatus holding an ActionStatus. Both receive
 * the same label, timeout, enabled flag, action and extraFlags.
 */
package app.playback2;

import app.playback3.ActionStatus;
import app.sync3.ComposableHelpersKt;

public final class ContentWrapper implements lg.f_2 {
    public final int kind;
    public final String label;
    public final long timeoutMs;
    public final Object modifierOrStatus;
    public final boolean enabled;
    public final lg.a_2 onClick;
    public final int changed;
    public final int extraFlags;

    public ContentWrapper(String label, long timeoutMs, c1.l_2 modifierOrStatus, boolean enabled, lg.a_2 onClick, int changed, int extraFlags) {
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
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second argument is only cast to Integer and its value is ignored; a
                // non-Integer throws ClassCastException.
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                // Both branches pass changed, with its lowest bit set, through q0.o_2.f0 and hand
                // the result over just before extraFlags.
                int f0 = q0.o_2.f0(changed | 1);
                String str = this.label;
                lg.a_2 action = this.onClick;
                int flags = this.extraFlags;
                CastPickerUi.CastActionButton(str, timeoutMs, (c1.l_2) modifierOrStatus, enabled, action, composer, f0, flags);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).getClass();
                int f02 = q0.o_2.f0(changed | 1);
                String str2 = this.label;
                lg.a_2 action2 = this.onClick;
                int flags2 = this.extraFlags;
                // The argument order differs from the first branch: status and enabled come before
                // timeoutMs.
                ComposableHelpersKt.AnimatedToggle(str2, (ActionStatus) modifierOrStatus, enabled, timeoutMs, action2, composer2, f02, flags2);
                return vf.b0_2.a;
        }
    }

    public ContentWrapper(String label, ActionStatus modifierOrStatus, boolean enabled, long timeoutMs, lg.a_2 onClick, int changed, int extraFlags) {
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
