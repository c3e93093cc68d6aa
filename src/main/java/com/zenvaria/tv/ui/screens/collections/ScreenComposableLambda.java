/*
 * Stores a kind, an int and two untyped values. When n is called, it casts the values for one of
 * nine rendering calls and makes that call with the q0.n_2 first argument. There are five
 * constructors: two take the kind from their last int, the String form gives kind 7, the
 * action-and-y0.d_2 form gives kind 6, and the ContentAdvisoryWarning form gives kind 5. Kinds 0
 * to 4 render a label button, a section list, a release notice, a profile picker and an entry.
 * Kind 5 renders a warning, kind 6 makes a wf.c_2.g call, kind 7 renders a label, and the default
 * renders a skeleton.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.advisory.ContentAdvisoryHelpers;
import com.zenvaria.tv.data.repository.ReleaseVerdict;
import app.playback3.SkeletonLayouts;
import components.SkeletonStyle;
import app.util2.AppHelpers;
import java.util.List;
import labels.LabelsKt;
import lists.SectionListKt;
import lists.SectionListState;
import models.EntryModel;
import app.profile.ProfileDialogs;
import app.details.ReleaseNoticeKt;
import widgets.ContentAdvisoryWarning;

public final class ScreenComposableLambda implements lg.f_2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;

    /**
     * Takes the kind from its last int and stores obj as first and the c1.i_2 value as second.
     * This layout fits kind 3 (an lg.d_2 and a c1.i_2) and the default kind (a SkeletonStyle and a
     * c1.i_2).
     */
    public ScreenComposableLambda(int i, Object obj, c1.i_2 modifierCompanion, int i2, int i3) {
        this.kind = i3;
        this.flags = i;
        this.first = obj;
        this.second = modifierCompanion;
    }

    /**
     * Takes the kind from its last int and stores obj as first and obj2 as second. This suits
     * kinds 0, 1, 2 and 4, whose branches cast first to a String, SectionListState, ReleaseVerdict
     * or EntryModel.
     */
    public ScreenComposableLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Number) obj2).intValue();
                // Kinds 0, 1, 2, 4 and 6 pass flags | 1 to q0.o_2.f0. Kinds 3 and 5 pass 1, kind 7
                // passes 28033 and the default passes 55. As a result, flags reaches the render
                // call as a plain argument only in kinds 3, 5, 7 and the default.
                int updateChangedFlags = q0.o_2.f0(this.flags | 1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderLabelButton((String) this.first, (lg.a_2) this.second, composer, updateChangedFlags);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = q0.o_2.f0(this.flags | 1);
                SectionListKt.renderSectionList((SectionListState) this.first, (List) this.second, composer2, updateChangedFlags2);
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = q0.o_2.f0(this.flags | 1);
                ReleaseNoticeKt.renderReleaseNotice((ReleaseVerdict) this.first, (c1.l_2) this.second, composer3, updateChangedFlags3);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = q0.o_2.f0(1);
                lg.d_2 function1 = (lg.d_2) this.first;
                c1.i_2 modifier = (c1.i_2) this.second;
                int i = this.flags;
                ProfileDialogs.renderPicker(i, function1, modifier, composer4, updateChangedFlags4);
                return vf.b0_2.a;
            case 4:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = q0.o_2.f0(this.flags | 1);
                // Kind 4 never reads a stored modifier; it always passes c1.i_2.a as the third
                // argument.
                c1.i_2 modifier4 = c1.i_2.a;
                AppHelpers.renderEntry((EntryModel) this.first, (lg.d_2) this.second, modifier4, composer5, updateChangedFlags5);
                return vf.b0_2.a;
            case 5:
                q0.n_2 composer6 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = q0.o_2.f0(1);
                int i2 = this.flags;
                // Passes second, flags and first in that order, which matches how the kind 5
                // constructor stores the warning as second and the String as first.
                ContentAdvisoryHelpers.renderWarning((ContentAdvisoryWarning) this.second, i2, (String) this.first, composer6, updateChangedFlags6);
                return vf.b0_2.a;
            case 6:
                q0.n_2 composer7 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = q0.o_2.f0(this.flags | 1);
                // Kind 6 passes second (the lg.a_2) before first (the y0.d_2), which matches how
                // its dedicated constructor stores them.
                wf.c_2.g((lg.a_2) this.second, (y0.d_2) this.first, composer7, updateChangedFlags7);
                return vf.b0_2.a;
            case 7:
                q0.n_2 composer8 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags8 = q0.o_2.f0(28033);
                int i3 = this.flags;
                c1.l_2 modifier2 = (c1.l_2) this.second;
                LabelsKt.renderLabel((String) this.first, i3, modifier2, composer8, updateChangedFlags8);
                return vf.b0_2.a;
            default:
                q0.n_2 composer9 = (q0.n_2) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags9 = q0.o_2.f0(55);
                SkeletonStyle skeletonStyle = (SkeletonStyle) this.first;
                c1.i_2 modifier3 = (c1.i_2) this.second;
                int i4 = this.flags;
                SkeletonLayouts.renderSkeleton(i4, skeletonStyle, modifier3, composer9, updateChangedFlags9);
                return vf.b0_2.a;
        }
    }

    /**
     * Always produces kind 7. The String and the int reach renderLabel in constructor order.
     */
    public ScreenComposableLambda(String str, int i, c1.l_2 modifier, int i2) {
        this.kind = 7;
        this.first = str;
        this.flags = i;
        this.second = modifier;
    }

    public ScreenComposableLambda(lg.a_2 action, y0.d_2 composableLambda, int i) {
        this.kind = 6;
        this.second = action;
        this.first = composableLambda;
        this.flags = i;
    }

    public ScreenComposableLambda(ContentAdvisoryWarning warning, int i, String str, int i2) {
        this.kind = 5;
        this.second = warning;
        this.flags = i;
        this.first = str;
    }
}
