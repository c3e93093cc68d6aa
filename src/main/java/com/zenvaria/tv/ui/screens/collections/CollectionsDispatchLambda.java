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

/**
 * One class serves several composable call sites. caseId picks the function that invoke runs, and
 * receiver, arg1 and arg2 are cast to that function's parameter types, so each caseId must be
 * built with matching argument types.
 */
public final class CollectionsDispatchLambda implements kotlin.jvm.functions.Function2 {
    public final int caseId;
    public final Object receiver;
    public final Object arg1;
    public final Object arg2;
    public final int flags;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any caseId outside 0 to 10 runs the DismissibleDialog branch.
        switch (this.caseId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // The lowest bit of flags is set before the value is passed on; for example, 6
                // becomes 7.
                int iF0 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CollectionsScreenKt.renderMetaItem((CacheKey) this.receiver, (MediaItem) this.arg1, (AppComponent) this.arg2, composer, iF0);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF02 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CalendarKt.adaptiveLayout((CalendarUiState) this.receiver, (CalendarViewModel) this.arg1, (kotlin.jvm.functions.Function1) this.arg2, composer2, iF02);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF03 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CalendarKt.emptyState((CalendarUiState) this.receiver, (String) this.arg1, (kotlin.jvm.functions.Function1) this.arg2, composer3, iF03);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF04 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DetailsScreenKt.ErrorState((kotlin.jvm.functions.Function0) this.receiver, (kotlin.jvm.functions.Function0) this.arg1, (androidx.compose.ui.Modifier) this.arg2, composer4, iF04);
                return kotlin.Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF05 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ReleaseNoticeKt.NoticeCard((ReleaseNotice) this.receiver, (kotlin.jvm.functions.Function0) this.arg1, (androidx.compose.ui.Modifier.Companion) this.arg2, composer5, iF05);
                return kotlin.Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF06 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SearchScreenKt.SearchResultsRow((String) this.receiver, (kotlin.jvm.functions.Function1) this.arg1, (kotlin.jvm.functions.Function0) this.arg2, composer6, iF06);
                return kotlin.Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF07 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                BackdropKt.renderBackdrop((String) this.receiver, (kotlin.Pair) this.arg1, (androidx.compose.ui.Modifier) this.arg2, composer7, iF07);
                return kotlin.Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF08 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DeviceLimitScreenKt.deviceLimitDialog((LoginUiState) this.receiver, (kotlin.jvm.functions.Function1) this.arg1, (kotlin.jvm.functions.Function0) this.arg2, composer8, iF08);
                return kotlin.Unit.INSTANCE;
            case 8:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF09 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // In this case the computed int is passed first and the string receiver third,
                // unlike the other cases.
                PinScreensKt.PinPromptButton(iF09, (androidx.compose.ui.Modifier) this.arg1, (String) this.receiver, (kotlin.jvm.functions.Function0) this.arg2, composer9);
                return kotlin.Unit.INSTANCE;
            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Here flags is SettingsSection's own int argument, so a fixed 1 is passed in its
                // place.
                int iF010 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreensKt.SettingsSection((String) this.receiver, (SettingsUiState) this.arg1, this.flags, (List) this.arg2, composer10, iF010);
                return kotlin.Unit.INSTANCE;
            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF011 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AppHelpers.drawSpacedSection((SeasonalTheme) this.receiver, (kotlin.jvm.functions.Function1) this.arg1, (androidx.compose.ui.Modifier) this.arg2, composer11, iF011);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int iF012 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ComposeViewUtils.DismissibleDialog((kotlin.jvm.functions.Function0) this.receiver, (androidx.compose.ui.window.DialogProperties) this.arg1, (androidx.compose.runtime.internal.ComposableLambda) this.arg2, composer12, iF012);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * This constructor always gives caseId 9. i2 is ignored, and i becomes the third
     * SettingsSection argument.
     */
    public CollectionsDispatchLambda(String str, SettingsUiState settingsUiState, int i, List list, int i2) {
        this.caseId = 9;
        this.receiver = str;
        this.arg1 = settingsUiState;
        this.flags = i;
        this.arg2 = list;
    }

    /**
     * The first int is flags and the second is caseId, so swapping them silently runs the wrong
     * branch.
     */
    public CollectionsDispatchLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.caseId = i2;
        this.receiver = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.flags = i;
    }
}
