/*
 * Callback that casts its argument to ProviderResult, passes it to n on the owner cast to yg.s_2,
 * and returns a from vf.b0_2, for either id.
 */
package com.zenvaria.tv.data.repository;

public final class ResultForwarder implements lg.d_2 {
    public final int $r8$classId;
    public final yg.t_2 target;

    public ResultForwarder(yg.t_2 owner, int classId) {
        $r8$classId = classId;
        this.target = owner;
    }

    @Override
    public final java.lang.Object b(java.lang.Object it) {
        int i = this.$r8$classId;
        // A non-null argument of another type fails here with ClassCastException before either
        // branch runs.
        ProviderResult providerResult = (ProviderResult) it;
        // Both variants forward the result to the target.
        switch (i) {
            case 0:
                ((yg.s_2) this.target).n(providerResult);
                return vf.b0_2.a;
            default:
                ((yg.s_2) this.target).n(providerResult);
                return vf.b0_2.a;
        }
    }
}
