package com.zenvaria.tv.ui.screens.collections;

import android.graphics.Bitmap;

import app.livetv.CategoryMenuAction;
import app.livetv.CollectionUtils;
import playback.PlaybackUtils;
import app.settings.SettingsScreensKt;
import app.update.AppUpdate;
import app.update.UpdateState;
import app.sync3.UpdateComposables;

import java.util.List;

/**
 * One lambda type serves five call sites. Fields are untyped and cast back per case in invoke, so each
 * constructor must store exactly the types its variant's case casts to.
 */
public final class CollectionTask implements kotlin.jvm.functions.Function2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    public final Object subject;
    public final Object extra;
    public final boolean flag;
    public final Object callback;

    /**
     * Variants 1 and 3 fit this shape: callback must be an kotlin.jvm.functions.Function0, while subject and extra carry
     * the types that case 1 or case 3 casts to.
     */
    public CollectionTask(Object subject, boolean flag, kotlin.jvm.functions.Function0 callback, Object extra, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Fixes variant 0. The scope goes into subject and function1 into extra, matching the casts in
     * case 0.
     */
    public CollectionTask(boolean flag, kotlinx.coroutines.flow.StateFlow coroutineScope, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 function1, int changed) {
        this.variant = 0;
        this.flag = flag;
        this.subject = coroutineScope;
        this.callback = action;
        this.extra = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a androidx.compose.runtime.Composer and obj2 a Number, or the casts throw ClassCastException. The
        // Number's value is read but not used.
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt.renderHeroDialog(this.flag, (kotlinx.coroutines.flow.StateFlow) this.subject, (kotlin.jvm.functions.Function0) this.callback, (kotlin.jvm.functions.Function1) this.extra, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                PlaybackUtils.ItemLabel((String) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.callback, (androidx.compose.ui.Modifier.Companion) this.extra, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                SettingsScreensKt.QrCodeSection((android.graphics.Bitmap) this.subject, (String) this.extra, this.flag, (kotlin.jvm.functions.Function0) this.callback, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                CollectionUtils.CategoryMenuEntry((CategoryMenuAction) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.callback, (kotlin.jvm.functions.Function0) this.extra, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return kotlin.Unit.INSTANCE;
            // Reached by variant 4 and by any value outside 0 to 3. A wrong variant therefore
            // fails on the cast of subject to UpdateState.
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // Here callback holds the AppUpdate and extra the List, as the variant-4
                // constructor stores them.
                UpdateComposables.showUpdateSection((UpdateState) this.subject, (AppUpdate) this.callback, this.flag, (List) this.extra, composer5, flags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Variant 2 puts the string in extra, not subject, to match the cast order in case 2.
     */
    public CollectionTask(Bitmap bitmap, String str, boolean flag, kotlin.jvm.functions.Function0 action, int changed) {
        this.variant = 2;
        this.subject = bitmap;
        this.extra = str;
        this.flag = flag;
        this.callback = action;
    }

    /**
     * Variant 4 keeps the AppUpdate in callback, not in extra.
     */
    public CollectionTask(UpdateState updateState, AppUpdate appUpdate, boolean flag, List list, int changed) {
        this.variant = 4;
        this.subject = updateState;
        this.callback = appUpdate;
        this.flag = flag;
        this.extra = list;
    }
}
