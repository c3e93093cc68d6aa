/*
 * Packs the arguments for one of five composable calls into a single object that implements
 * lg.f_2, and caseId picks the call. Each constructor sets caseId to a fixed value and spreads its
 * parameters across the shared fields. Later, n switches on caseId, casts the fields back to that
 * call's types and forwards them together with n's first argument. Fields such as state and arg2
 * hold different types in different cases, so a constructor and its case must agree on the layout
 * or n throws ClassCastException.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.details.ReleaseNoticeKt;
import app.details.ReleaseNoticePrompt;
import app.sync3.UpdateComposables;
import app.playback3.SourcePickerKt;
import app.playback3.SourcePresentation;
import app.playback3.SourceReleaseNoticeBanner;
import app.update.AppUpdate;
import app.update.UpdateState;

import java.util.List;

public final class CollectionsComposableLambda implements lg.f_2 {
    /**
     * Set by the constructor: 0 for CollectionTab, 1 for ReleaseNoticeDialog, 2 for
     * showUpdateStatus and 3 for FilterChipButton. Any other value falls to the VodDetailsContent
     * branch.
     */
    public final int caseId;
    public final Object state;
    public final Object arg1;
    public final Object arg2;
    public final boolean isFirst;
    public final boolean isLast;
    /**
     * Holds the action callback in cases 0, 1, 3 and 4, but a List in case 2.
     */
    public final Object items;
    /**
     * In cases 0, 2, 3 and 4 this value is OR-ed with 1 and passed through q0.o_2.f0 as the last
     * argument. In case 1 it is passed instead as the dialog's own int argument.
     */
    public final int flags;

    public CollectionsComposableLambda(ReleaseNoticePrompt releaseNoticePrompt, xf.b_2 entries, int i, boolean z, boolean z2, lg.a_2 action, c1.l_2 modifier, int i2) {
        this.caseId = 1;
        this.arg1 = releaseNoticePrompt;
        this.arg2 = entries;
        this.flags = i;
        this.isFirst = z;
        this.isLast = z2;
        this.items = action;
        this.state = modifier;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF0 = q0.o_2.f0(this.flags | 1);
                CollectionsScreenKt2.CollectionTab((String) this.arg1, this.isFirst, (g1.m_2) this.arg2, (lg.a_2) this.items, (c1.l_2) this.state, this.isLast, composer, iF0);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                // Uses the constant 1 here because this.flags is already forwarded as an ordinary
                // parameter of ReleaseNoticeDialog.
                int iF01 = q0.o_2.f0(1);
                ReleaseNoticeKt.ReleaseNoticeDialog((ReleaseNoticePrompt) this.arg1, (xf.b_2) this.arg2, this.flags, this.isFirst, this.isLast, (lg.a_2) this.items, (c1.l_2) this.state, composer2, iF01);
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF02 = q0.o_2.f0(this.flags | 1);
                UpdateComposables.showUpdateStatus((c1.l_2) this.state, (UpdateState) this.arg1, (AppUpdate) this.arg2, this.isFirst, this.isLast, (List) this.items, composer3, iF02);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF03 = q0.o_2.f0(this.flags | 1);
                SourcePickerKt.FilterChipButton((String) this.arg1, (m1.e_2) this.arg2, this.isFirst, this.isLast, (String) this.state, (lg.a_2) this.items, composer4, iF03);
                return vf.b0_2.a;
            default:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF04 = q0.o_2.f0(this.flags | 1);
                SourcePickerKt.VodDetailsContent((SourcePresentation) this.arg1, this.isFirst, this.isLast, (lg.a_2) this.items, (c1.l_2) this.state, (SourceReleaseNoticeBanner) this.arg2, composer5, iF04);
                return vf.b0_2.a;
        }
    }

    public CollectionsComposableLambda(String str, m1.e_2 imageVector, boolean z, boolean z2, String str2, lg.a_2 action, int i) {
        this.caseId = 3;
        this.arg1 = str;
        this.arg2 = imageVector;
        this.isFirst = z;
        this.isLast = z2;
        // In this case state carries the second String, not a modifier, and case 3 casts it back
        // to String.
        this.state = str2;
        this.items = action;
        this.flags = i;
    }

    public CollectionsComposableLambda(SourcePresentation sourcePresentation, boolean z, boolean z2, lg.a_2 action, c1.l_2 modifier, SourceReleaseNoticeBanner sourceReleaseNoticeBanner, int i) {
        this.caseId = 4;
        this.arg1 = sourcePresentation;
        this.isFirst = z;
        this.isLast = z2;
        this.items = action;
        this.state = modifier;
        this.arg2 = sourceReleaseNoticeBanner;
        this.flags = i;
    }

    public CollectionsComposableLambda(String str, boolean z, g1.m_2 focusRequester, lg.a_2 action, c1.l_2 modifier, boolean z2, int i) {
        this.caseId = 0;
        this.arg1 = str;
        this.isFirst = z;
        this.arg2 = focusRequester;
        this.items = action;
        this.state = modifier;
        this.isLast = z2;
        this.flags = i;
    }

    public CollectionsComposableLambda(c1.l_2 modifier, UpdateState updateState, AppUpdate appUpdate, boolean z, boolean z2, List list, int i) {
        this.caseId = 2;
        this.state = modifier;
        this.arg1 = updateState;
        this.arg2 = appUpdate;
        this.isFirst = z;
        this.isLast = z2;
        this.items = list;
        this.flags = i;
    }
}
