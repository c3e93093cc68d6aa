package app.login;

import app.sync3.LinkedDevice;

public final class LoginFlowAction implements lg.f_2 {
    public final boolean code;
    public final LinkedDevice device;
    public final lg.a_2 onClick;
    public final boolean password;
    public final boolean enabled;
    public final int $r8$classId;

    /**
     * i10 is not stored; only i11 decides the branch taken in n.
     */
    public LoginFlowAction(LinkedDevice linkedDevice, boolean z10, boolean z11, boolean z12, lg.a_2 action, int i10, int i11) {
        this.$r8$classId = i11;
        this.device = linkedDevice;
        this.code = z10;
        this.password = z11;
        this.enabled = z12;
        this.onClick = action;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        LinkedDevice linkedDevice;
        boolean z10;
        // Both branches make an identical deviceCard call, so the class id does not change what is
        // rendered.
        switch (this.$r8$classId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // The flag is always 1 here and is not taken from a stored field.
                int iF0 = q0.o_2.f0(1);
                linkedDevice = this.device;
                z10 = this.code;
                boolean z11 = this.password;
                boolean z12 = this.enabled;
                lg.a_2 action = this.onClick;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z11, z12, action, composer, iF0);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int iF02 = q0.o_2.f0(1);
                linkedDevice = this.device;
                z10 = this.code;
                boolean z13 = this.password;
                boolean z122 = this.enabled;
                lg.a_2 action2 = this.onClick;
                DeviceLimitScreenKt.deviceCard(linkedDevice, z10, z13, z122, action2, composer2, iF02);
                return vf.b0_2.a;
        }
    }
}
