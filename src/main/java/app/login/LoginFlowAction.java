package app.login;

import app.sync3.PrimeHubLinkedDevice;

public final class LoginFlowAction implements kotlin.jvm.functions.Function2 {
    public final boolean code;
    public final PrimeHubLinkedDevice device;
    public final kotlin.jvm.functions.Function0 onClick;
    public final boolean password;
    public final boolean enabled;
    public final int $r8$classId;

    /**
     * i10 is not stored; only i11 decides the branch taken in invoke.
     */
    public LoginFlowAction(PrimeHubLinkedDevice linkedDevice, boolean z10, boolean z11, boolean z12, kotlin.jvm.functions.Function0 action, int i10, int i11) {
        this.$r8$classId = i11;
        this.device = linkedDevice;
        this.code = z10;
        this.password = z11;
        this.enabled = z12;
        this.onClick = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrimeHubLinkedDevice linkedDevice;
        boolean z10;
        // Both branches make an identical deviceCard call, so the class id does not change what is
        // rendered.
        switch (this.$r8$classId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // The flag is always 1 here and is not taken from a stored field.
                int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                linkedDevice = this.device;
                z10 = this.code;
                boolean z11 = this.password;
                boolean z12 = this.enabled;
                kotlin.jvm.functions.Function0 action = this.onClick;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z11, z12, action, composer, iF0);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int iF02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                linkedDevice = this.device;
                z10 = this.code;
                boolean z13 = this.password;
                boolean z122 = this.enabled;
                kotlin.jvm.functions.Function0 action2 = this.onClick;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z13, z122, action2, composer2, iF02);
                return kotlin.Unit.INSTANCE;
        }
    }
}
