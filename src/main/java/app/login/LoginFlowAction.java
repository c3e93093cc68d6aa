/*
 * A Function2 that takes a Composer and a changed int and calls DeviceLimitScreenKt.deviceCard
 * with the device, its three flags and the onRemove action captured at construction. Both switch
 * branches do the same work, so classId decides only which branch runs, not the result. The int
 * received by invoke is unboxed and then discarded.
 */
package app.login;

import app.sync3.PrimeHubLinkedDevice;

public final class LoginFlowAction implements kotlin.jvm.functions.Function2 {
    public final boolean isCurrent;
    public final PrimeHubLinkedDevice device;
    public final kotlin.jvm.functions.Function0 onRemove;
    public final boolean isBlocked;
    public final boolean isRemovable;
    public final int $r8$classId;

    /**
     * changed is not stored; only classId decides the branch taken in invoke.
     */
    public LoginFlowAction(PrimeHubLinkedDevice linkedDevice, boolean isCurrent, boolean isBlocked, boolean isRemovable, kotlin.jvm.functions.Function0 onRemove, int changed, int classId) {
        this.$r8$classId = classId;
        this.device = linkedDevice;
        this.isCurrent = isCurrent;
        this.isBlocked = isBlocked;
        this.isRemovable = isRemovable;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrimeHubLinkedDevice linkedDevice;
        boolean z10;
        switch (this.$r8$classId) {
            case 0:
                // obj must be a Composer and obj2 a Number. Other types fail with
                // ClassCastException before deviceCard is called.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The flags come from the constant 1, not from obj2 or from any stored value.
                int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                linkedDevice = this.device;
                z10 = this.isCurrent;
                boolean z11 = this.isBlocked;
                boolean z12 = this.isRemovable;
                kotlin.jvm.functions.Function0 action = this.onRemove;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z11, z12, action, composer, iF0);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Same constant as branch 0, so both branches pass identical flags.
                int iF02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                linkedDevice = this.device;
                z10 = this.isCurrent;
                boolean z13 = this.isBlocked;
                boolean z122 = this.isRemovable;
                kotlin.jvm.functions.Function0 action2 = this.onRemove;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z13, z122, action2, composer2, iF02);
                return kotlin.Unit.INSTANCE;
        }
    }
}
