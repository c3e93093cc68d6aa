/*
 * Stores a kind, an int, a boolean and two untyped values. When n is called, it casts the two
 * values to the types the chosen rendering function needs and calls that function with the q0.n_2
 * first argument. The modifier constructor always gives kind 4 and the two-action constructor
 * always gives kind 3; the other two constructors take the kind from their last parameter. Kinds 0
 * to 2 render a button, a DetailEntry and a DetailItem, kind 3 renders toggle actions, kind 4 a
 * profile toggle, and kinds 5, 6 and the default render text, status and progress.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.DetailEntry;
import com.zenvaria.tv.data.model.DetailItem;
import app.ui.details.DetailsScreenKt;
import java.io.Serializable;
import app.profile.ProfileDialogs;
import app.playback.SearchScreenKt;
import status.StatusDetail;
import status.StatusInfo;
import app.sync3.UpdateComposables;

public final class DialogComposableLambda implements lg.f_2 {
    public final int kind;
    public final int flags;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Always produces kind 4. Its flags value goes to renderToggle as a plain int and is never
     * OR-ed into the value given to q0.o_2.f0.
     */
    public DialogComposableLambda(int i, boolean z, lg.a_2 action, c1.l_2 modifier, int i2) {
        this.kind = 4;
        this.flags = i;
        this.flag = z;
        this.first = action;
        this.second = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Every kind except 4 passes flags | 1 to q0.o_2.f0, so the low bit is always set.
                // For example, flags 6 becomes 7, and flags 7 stays 7.
                int updateChangedFlags = q0.o_2.f0(this.flags | 1);
                // Kind 0 needs second to be a String and first to be an lg.a_2; any other types
                // throw ClassCastException at these casts.
                String str = (String) this.second;
                boolean z = this.flag;
                lg.a_2 action = (lg.a_2) this.first;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderButton(str, z, action, composer, updateChangedFlags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(this.flags | 1);
                DetailEntry detailEntry = (DetailEntry) this.second;
                boolean z2 = this.flag;
                lg.a_2 action2 = (lg.a_2) this.first;
                DetailsScreenKt.renderDetailEntry(detailEntry, z2, action2, composer2, updateChangedFlags2);
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = q0.o_2.f0(this.flags | 1);
                boolean z3 = this.flag;
                lg.a_2 action3 = (lg.a_2) this.first;
                DetailsScreenKt.renderDetailItem((DetailItem) this.second, z3, action3, composer3, updateChangedFlags3);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = q0.o_2.f0(this.flags | 1);
                boolean z4 = this.flag;
                lg.a_2 action4 = (lg.a_2) this.first;
                lg.a_2 action5 = (lg.a_2) this.second;
                SearchScreenKt.renderToggleActions(z4, action4, action5, composer4, updateChangedFlags4);
                return vf.b0_2.a;
            case 4:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = q0.o_2.f0(1);
                lg.a_2 action6 = (lg.a_2) this.first;
                c1.l_2 modifier = (c1.l_2) this.second;
                int i = this.flags;
                ProfileDialogs.renderToggle(i, this.flag, action6, modifier, composer5, updateChangedFlags5);
                return vf.b0_2.a;
            case 5:
                q0.n_2 composer6 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = q0.o_2.f0(this.flags | 1);
                // Kind 5 passes second before first. Through the Object constructor, that means
                // its first argument becomes the first String given to renderTextPair.
                UpdateComposables.renderTextPair((String) this.second, (String) this.first, this.flag, composer6, updateChangedFlags6);
                return vf.b0_2.a;
            case 6:
                q0.n_2 composer7 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = q0.o_2.f0(this.flags | 1);
                UpdateComposables.renderStatus((StatusInfo) this.second, (StatusDetail) this.first, this.flag, composer7, updateChangedFlags7);
                return vf.b0_2.a;
            default:
                q0.n_2 composer8 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags8 = q0.o_2.f0(this.flags | 1);
                UpdateComposables.renderProgress((Float) this.second, (Long) this.first, this.flag, composer8, updateChangedFlags8);
                return vf.b0_2.a;
        }
    }

    /**
     * Takes the kind from its last parameter. It stores the Serializable as second and the action
     * as first, which fits kinds 0 to 2, whose second value is a String, DetailEntry or
     * DetailItem.
     */
    public DialogComposableLambda(Serializable serializable, boolean z, lg.a_2 action, int i, int i2) {
        this.kind = i2;
        this.second = serializable;
        this.flag = z;
        this.first = action;
        this.flags = i;
    }

    /**
     * Takes the kind from its last parameter and stores obj as second and obj2 as first. For kinds
     * 5, 6 and the default branch, the constructor arguments therefore reach the render call in
     * the same order they were given.
     */
    public DialogComposableLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.first = obj2;
        this.flag = z;
        this.flags = i;
    }

    /**
     * Always produces kind 3. The two actions reach renderToggleActions in constructor order.
     */
    public DialogComposableLambda(boolean z, lg.a_2 action, lg.a_2 action2, int i) {
        this.kind = 3;
        this.flag = z;
        this.first = action;
        this.second = action2;
        this.flags = i;
    }
}
