/*
 * Defers one of five composable calls. n takes the composer, discards the int in its second
 * argument, and calls the target that variant picks, passing the stored values plus this.changed
 * with its low bit set, run through q0.o_2.f0. The Enum constructor serves variants 0 and 1 (a
 * CollectionKey or a SortOrder), the image constructor fixes variant 2, and the general
 * constructor covers 3 and every other value.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

import app.livetv.CollectionUtils;
import quality.ResolutionQuality;
import app.ui.AppUtils;

public final class EnumInvoker implements lg.f_2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    /**
     * Untyped slots whose types depend on variant: handler is an lg.d_2 in variants 0 and 1, a
     * String in variant 2 and an lg.a_2 in the default branch.
     */
    public final Object subject;
    public final Object target;
    public final Object handler;
    public final boolean flag;
    /**
     * Forwarded with its lowest bit set; for example, 4 becomes 5.
     */
    public final int changed;

    public EnumInvoker(Object subject, boolean flag, Object target, vf.e_2 handler, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.target = target;
        this.handler = handler;
        this.changed = changed;
    }

    @Override // lg.f_2
    public final Object n(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // The arguments go in the order subject, handler, target, which matches how the
                // Enum constructor stores value, function1 and modifier.
                CollectionsScreenKt2.LibraryFilterTabs((CollectionKey) this.subject, (lg.d_2) this.handler, (c1.l_2) this.target, this.flag, composer, q0.o_2.f0(this.changed | 1));
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt2.SortTabs((SortOrder) this.subject, (lg.d_2) this.handler, (c1.l_2) this.target, this.flag, composer2, q0.o_2.f0(this.changed | 1));
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int qualityFlags = q0.o_2.f0(this.changed | 1);
                // The String comes from handler and the action from target, as the image
                // constructor stored them.
                ResolutionQuality.QualityOption((m1.e_2) this.subject, (String) this.handler, this.flag, (lg.a_2) this.target, composer3, qualityFlags);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // subject holds an lg.a_2 here rather than a value, so variant 3 must be built
                // with the general constructor.
                CollectionUtils.MenuActionRow((lg.a_2) this.subject, this.flag, (lg.a_2) this.target, (lg.d_2) this.handler, composer4, q0.o_2.f0(this.changed | 1));
                return vf.b0_2.a;
            default:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int noticeFlags = q0.o_2.f0(this.changed | 1);
                // Any variant above 3, or a negative one, reaches this branch and expects a String
                // in subject and an lg.a_2 in handler.
                AppUtils.kidsNoticeButton((String) this.subject, this.flag, (c1.l_2) this.target, (lg.a_2) this.handler, composer5, noticeFlags);
                return vf.b0_2.a;
        }
    }

    /**
     * variant is not fixed here, so the caller must pass 0 or 1 for the casts in n to match these
     * argument types.
     */
    public EnumInvoker(Enum value, lg.d_2 function1, c1.l_2 modifier, boolean flag, int changed, int variant) {
        this.variant = variant;
        this.subject = value;
        this.handler = function1;
        this.target = modifier;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Stores the string in handler and the action in target, the slots that variant 2 reads back.
     */
    public EnumInvoker(m1.e_2 imageVector, String str, boolean flag, lg.a_2 action, int changed) {
        this.variant = 2;
        this.subject = imageVector;
        this.handler = str;
        this.flag = flag;
        this.target = action;
        this.changed = changed;
    }
}
