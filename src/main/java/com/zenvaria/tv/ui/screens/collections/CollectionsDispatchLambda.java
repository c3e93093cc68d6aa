/*
 * Stores one call to any of twelve composable functions across several screens and replays it from
 * n, with caseId choosing the call. The general constructor takes the int first and the case
 * number second, and lays out receiver, arg1 and arg2 by position. The caller must therefore pass
 * objects whose types match the casts in the chosen case. Each branch casts the stored objects
 * back, forwards them with n's first argument and returns vf.b0_2.a.
 */
package com.zenvaria.tv.ui.screens.collections;

import app.calendar.CalendarKt;
import app.calendar.CalendarUiState;
import app.calendar.CalendarViewModel;
import com.zenvaria.tv.data.model.MediaItem;
import com.zenvaria.tv.data.repository.ReleaseNotice;
import app.details.ReleaseNoticeKt;
import app.di.AppComponent;
import app.sync3.ComposeViewUtils;
import app.util2.AppHelpers;
import app.home.BackdropKt;
import app.login.DeviceLimitScreenKt;
import app.login.LoginUiState;
import app.profile.PinScreensKt;
import app.ui.details.DetailsScreenKt;
import app.playback.SearchScreenKt;
import app.seasonal.SeasonalTheme;
import app.settings.SettingsScreensKt;
import app.settings.SettingsUiState;

import java.util.List;

public final class CollectionsDispatchLambda implements lg.f_2 {
    /**
     * Values 0 to 10 select named branches. Any value outside that range reaches the
     * DismissibleDialog default.
     */
    public final int caseId;
    /**
     * Its type depends on the case: among others it may be a CacheKey, a UI state, a callback, a
     * String or a SeasonalTheme.
     */
    public final Object receiver;
    public final Object arg1;
    public final Object arg2;
    /**
     * Usually OR-ed with 1 and passed through q0.o_2.f0 as the callee's last argument. In case 9
     * it is a real SettingsSection argument instead.
     */
    public final int flags;

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                q0.n_2 composer = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF0 = q0.o_2.f0(this.flags | 1);
                CollectionsScreenKt.renderMetaItem((CacheKey) this.receiver, (MediaItem) this.arg1, (AppComponent) this.arg2, composer, iF0);
                return vf.b0_2.a;
            case 1:
                q0.n_2 composer2 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF02 = q0.o_2.f0(this.flags | 1);
                CalendarKt.adaptiveLayout((CalendarUiState) this.receiver, (CalendarViewModel) this.arg1, (lg.d_2) this.arg2, composer2, iF02);
                return vf.b0_2.a;
            case 2:
                q0.n_2 composer3 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF03 = q0.o_2.f0(this.flags | 1);
                CalendarKt.emptyState((CalendarUiState) this.receiver, (String) this.arg1, (lg.d_2) this.arg2, composer3, iF03);
                return vf.b0_2.a;
            case 3:
                q0.n_2 composer4 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF04 = q0.o_2.f0(this.flags | 1);
                DetailsScreenKt.ErrorState((lg.a_2) this.receiver, (lg.a_2) this.arg1, (c1.l_2) this.arg2, composer4, iF04);
                return vf.b0_2.a;
            case 4:
                q0.n_2 composer5 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF05 = q0.o_2.f0(this.flags | 1);
                ReleaseNoticeKt.NoticeCard((ReleaseNotice) this.receiver, (lg.a_2) this.arg1, (c1.i_2) this.arg2, composer5, iF05);
                return vf.b0_2.a;
            case 5:
                q0.n_2 composer6 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF06 = q0.o_2.f0(this.flags | 1);
                SearchScreenKt.SearchResultsRow((String) this.receiver, (lg.d_2) this.arg1, (lg.a_2) this.arg2, composer6, iF06);
                return vf.b0_2.a;
            case 6:
                q0.n_2 composer7 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF07 = q0.o_2.f0(this.flags | 1);
                BackdropKt.renderBackdrop((String) this.receiver, (vf.l_2) this.arg1, (c1.l_2) this.arg2, composer7, iF07);
                return vf.b0_2.a;
            case 7:
                q0.n_2 composer8 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF08 = q0.o_2.f0(this.flags | 1);
                DeviceLimitScreenKt.deviceLimitDialog((LoginUiState) this.receiver, (lg.d_2) this.arg1, (lg.a_2) this.arg2, composer8, iF08);
                return vf.b0_2.a;
            case 8:
                q0.n_2 composer9 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF09 = q0.o_2.f0(this.flags | 1);
                // PinPromptButton takes its int first and arg1 before receiver, so this branch
                // passes the fields in a different order from how they are stored.
                PinScreensKt.PinPromptButton(iF09, (c1.l_2) this.arg1, (String) this.receiver, (lg.a_2) this.arg2, composer9);
                return vf.b0_2.a;
            case 9:
                q0.n_2 composer10 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                // Uses the constant 1 because flags here carries SettingsSection's own int
                // parameter.
                int iF010 = q0.o_2.f0(1);
                SettingsScreensKt.SettingsSection((String) this.receiver, (SettingsUiState) this.arg1, this.flags, (List) this.arg2, composer10, iF010);
                return vf.b0_2.a;
            case 10:
                q0.n_2 composer11 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF011 = q0.o_2.f0(this.flags | 1);
                AppHelpers.drawSpacedSection((SeasonalTheme) this.receiver, (lg.d_2) this.arg1, (c1.l_2) this.arg2, composer11, iF011);
                return vf.b0_2.a;
            default:
                q0.n_2 composer12 = (q0.n_2) obj;
                ((Integer) obj2).intValue();
                int iF012 = q0.o_2.f0(this.flags | 1);
                // Reached for case 11 and for every number outside 0 to 10. The casts then throw
                // ClassCastException unless the stored objects happen to fit lg.a_2, v2.r_2 and
                // y0.d_2.
                ComposeViewUtils.DismissibleDialog((lg.a_2) this.receiver, (v2.r_2) this.arg1, (y0.d_2) this.arg2, composer12, iF012);
                return vf.b0_2.a;
        }
    }

    public CollectionsDispatchLambda(String str, SettingsUiState settingsUiState, int i, List list, int i2) {
        this.caseId = 9;
        this.receiver = str;
        this.arg1 = settingsUiState;
        this.flags = i;
        this.arg2 = list;
    }

    /**
     * Note the order: i becomes flags and i2 becomes the case number. For example, new
     * CollectionsDispatchLambda(0, 5, s, f, a) builds a SearchResultsRow call with flags 0.
     */
    public CollectionsDispatchLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.caseId = i2;
        this.receiver = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.flags = i;
    }
}
