/*
 * Holds a float, a c1.i_2 value and a y0.d_2 value and, when n is called, passes them with the
 * q0.n_2 argument and q0.o_2.f0(385) to one of two functions. The first constructor gives kind 0,
 * which calls renderSpacer. The second constructor, whose first two parameters come in the
 * opposite order, gives kind 1, which calls x3.m_2.a with the same arguments.
 */
package com.zenvaria.tv.ui.screens.collections;

public final class RowComposableLambda implements lg.f_2 {
    public final int kind;
    public final float scale;
    public final c1.i_2 content;
    public final y0.d_2 callback;

    public RowComposableLambda(float f, c1.i_2 modifierCompanion, y0.d_2 composableLambda, int i) {
        this.kind = 0;
        this.scale = f;
        this.content = modifierCompanion;
        this.callback = composableLambda;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Both branches use the fixed constant 385, so the number carried by the second
                // argument of n does not affect the call.
                int updateChangedFlags = q0.o_2.f0(385);
                float f = this.scale;
                y0.d_2 composableLambda = this.callback;
                c1.i_2 modifierCompanion = this.content;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderSpacer(f, updateChangedFlags, modifierCompanion, composer, composableLambda);
                return vf.b0_2.a;
            default:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(385);
                float f2 = this.scale;
                y0.d_2 composableLambda2 = this.callback;
                c1.i_2 modifierCompanion2 = this.content;
                x3.m_2.a(f2, updateChangedFlags2, modifierCompanion2, composer2, composableLambda2);
                return vf.b0_2.a;
        }
    }

    /**
     * Only the parameter order separates this constructor from the first one: (c1.i_2, float, ...)
     * selects kind 1, while (float, c1.i_2, ...) selects kind 0.
     */
    public RowComposableLambda(c1.i_2 modifierCompanion, float f, y0.d_2 composableLambda, int i) {
        this.kind = 1;
        this.content = modifierCompanion;
        this.scale = f;
        this.callback = composableLambda;
    }
}
