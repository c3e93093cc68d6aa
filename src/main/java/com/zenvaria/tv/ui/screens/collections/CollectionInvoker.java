package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.Profile;

import app.ui.details.DetailsScreenKt;
import app.home.BackdropKt;
import app.home.PlayerStateHolder;
import app.livetv.BrowseMenuKt;
import app.livetv.CatalogMenuKt;
import app.livetv.LiveTvTuningFeedback;
import app.playback3.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Six render targets share these slots. Each case casts them differently, so constructor and case
 * must agree on which slot holds which type.
 */
public final class CollectionInvoker implements kotlin.jvm.functions.Function2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    public final Object subject;
    public final Object secondary;
    public final Object handler;
    public final Object modifier;
    public final boolean flag;
    // Compose change flags, except for variant 4 where it is passed on as a value.
    public final int number;

    /**
     * Used for variants 1 and 5. subject is typed Serializable, which both the String of case 1
     * and the ArrayList of case 5 satisfy.
     */
    public CollectionInvoker(Serializable serializable, String str, boolean flag, kotlin.Function handler, androidx.compose.ui.Modifier modifier, int number, int variant) {
        this.variant = variant;
        this.subject = serializable;
        this.secondary = str;
        this.flag = flag;
        this.handler = handler;
        this.modifier = modifier;
        this.number = number;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int yearFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                CollectionsScreenKt2.YearFilterRow((List) this.subject, (Integer) this.secondary, (kotlin.jvm.functions.Function1) this.handler, (androidx.compose.ui.Modifier) this.modifier, this.flag, composer, yearFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                DetailsScreenKt.ErrorStateWithRetry((String) this.subject, (String) this.secondary, this.flag, (kotlin.jvm.functions.Function0) this.handler, (androidx.compose.ui.Modifier.Companion) this.modifier, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int backdropFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.number | 1);
                // secondary (PlayerStateHolder) is passed first and subject (the list) second,
                // mirroring the variant-2 constructor.
                BackdropKt.renderCollection((PlayerStateHolder) this.secondary, (List) this.subject, (Profile) this.handler, (String) this.modifier, this.flag, composer3, backdropFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // secondary holds the kotlin.jvm.functions.Function0 action and handler holds the kotlin.jvm.functions.Function1, as the variant-3
                // constructor stores them.
                BrowseMenuKt.liveChannelFeedback((LiveTvTuningFeedback) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.secondary, (androidx.compose.ui.Modifier.Companion) this.modifier, (kotlin.jvm.functions.Function1) this.handler, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // number is a data argument here, not change flags. The last argument is therefore
                // the fixed 196609 instead of being derived from number.
                CatalogMenuKt.quickZapList((List) this.subject, this.number, (String) this.secondary, this.flag, (kotlin.jvm.functions.Function1) this.handler, (androidx.compose.ui.Modifier) this.modifier, composer5, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(196609));
                return kotlin.Unit.INSTANCE;
            // Catches variant 5 and any other unlisted value. subject must be an ArrayList; any
            // other List fails the cast.
            default:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                NavigationBar.CollectionTabs((ArrayList) this.subject, (String) this.secondary, this.flag, (kotlin.jvm.functions.Function1) this.handler, (androidx.compose.ui.Modifier) this.modifier, composer6, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * year is boxed and passed through unchanged, so a null year reaches YearFilterRow as null.
     */
    public CollectionInvoker(List list, Integer year, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, boolean flag, int number) {
        this.variant = 0;
        this.subject = list;
        this.secondary = year;
        this.handler = function1;
        this.modifier = modifier;
        this.flag = flag;
        this.number = number;
    }

    /**
     * Swapping the list and the PlayerStateHolder between subject and secondary would break the
     * casts in case 2.
     */
    public CollectionInvoker(PlayerStateHolder playerStateHolder, List list, Profile profile, String str, boolean flag, int number) {
        this.variant = 2;
        this.secondary = playerStateHolder;
        this.subject = list;
        this.handler = profile;
        this.modifier = str;
        this.flag = flag;
        this.number = number;
    }

    public CollectionInvoker(LiveTvTuningFeedback liveTvTuningFeedback, boolean flag, kotlin.jvm.functions.Function0 action, androidx.compose.ui.Modifier.Companion modifierCompanion, kotlin.jvm.functions.Function1 function1, int number) {
        this.variant = 3;
        this.subject = liveTvTuningFeedback;
        this.flag = flag;
        this.secondary = action;
        this.modifier = modifierCompanion;
        this.handler = function1;
        this.number = number;
    }

    /**
     * Variant 4: number carries a caller value that quickZapList receives directly.
     */
    public CollectionInvoker(List list, int number, String str, boolean flag, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, int changed) {
        this.variant = 4;
        this.subject = list;
        this.number = number;
        this.secondary = str;
        this.flag = flag;
        this.handler = function1;
        this.modifier = modifier;
    }
}
