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

/**
 * One class for several deferred composable calls. kind picks the target and how first and second
 * are cast, so each constructor must store values of the types its branch expects, or the cast
 * throws ClassCastException.
 */
public final class ScreenComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int flags;
    public final Object first;
    public final Object second;

    /**
     * Kind comes from i3. The int i2 is ignored. second is always a androidx.compose.ui.Modifier.Companion here.
     */
    public ScreenComposableLambda(int i, Object obj, androidx.compose.ui.Modifier.Companion modifierCompanion, int i2, int i3) {
        this.kind = i3;
        this.flags = i;
        this.first = obj;
        this.second = modifierCompanion;
    }

    /**
     * Kind comes from i2. For kind 0, first is a String and second an kotlin.jvm.functions.Function0. For kind 1, first is
     * a SectionListState and second a List.
     */
    public ScreenComposableLambda(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Cases 0, 1, 2, 4 and 6 OR flags with 1. Cases 3, 5, 7 and default pass fixed
                // values (1, 1, 28033, 55) and use flags as an ordinary int argument instead.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderLabelButton((String) this.first, (kotlin.jvm.functions.Function0) this.second, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SectionListKt.renderSectionList((SectionListState) this.first, (List) this.second, composer2, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ReleaseNoticeKt.renderReleaseNotice((ReleaseVerdict) this.first, (androidx.compose.ui.Modifier) this.second, composer3, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.first;
                androidx.compose.ui.Modifier.Companion modifier = (androidx.compose.ui.Modifier.Companion) this.second;
                int i = this.flags;
                ProfileDialogs.renderPicker(i, function1, modifier, composer4, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // second holds the callback in this case, so the modifier is always androidx.compose.ui.Modifier.Companion.
                androidx.compose.ui.Modifier.Companion modifier4 = androidx.compose.ui.Modifier.Companion;
                AppHelpers.renderEntry((EntryModel) this.first, (kotlin.jvm.functions.Function1) this.second, modifier4, composer5, updateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                int i2 = this.flags;
                // second holds the warning and first the string, and they are passed as second,
                // flags, first.
                ContentAdvisoryHelpers.renderWarning((ContentAdvisoryWarning) this.second, i2, (String) this.first, composer6, updateChangedFlags6);
                return kotlin.Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // first holds the composable lambda and second the action, the reverse of the
                // order in which they are passed.
                wf.c_2.g((kotlin.jvm.functions.Function0) this.second, (androidx.compose.runtime.internal.ComposableLambda) this.first, composer7, updateChangedFlags7);
                return kotlin.Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(28033);
                int i3 = this.flags;
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.second;
                LabelsKt.renderLabel((String) this.first, i3, modifier2, composer8, updateChangedFlags8);
                return kotlin.Unit.INSTANCE;
            // Any kind outside 0–7 lands here and casts first to SkeletonStyle.
            default:
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(55);
                SkeletonStyle skeletonStyle = (SkeletonStyle) this.first;
                androidx.compose.ui.Modifier.Companion modifier3 = (androidx.compose.ui.Modifier.Companion) this.second;
                int i4 = this.flags;
                SkeletonLayouts.renderSkeleton(i4, skeletonStyle, modifier3, composer9, updateChangedFlags9);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Kind is fixed at 7. The trailing int is ignored.
     */
    public ScreenComposableLambda(String str, int i, androidx.compose.ui.Modifier modifier, int i2) {
        this.kind = 7;
        this.first = str;
        this.flags = i;
        this.second = modifier;
    }

    /**
     * Kind is fixed at 6. The action goes to second and the composable lambda to first.
     */
    public ScreenComposableLambda(kotlin.jvm.functions.Function0 action, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i) {
        this.kind = 6;
        this.second = action;
        this.first = composableLambda;
        this.flags = i;
    }

    /**
     * Kind is fixed at 5. The warning goes to second and the string to first.
     */
    public ScreenComposableLambda(ContentAdvisoryWarning warning, int i, String str, int i2) {
        this.kind = 5;
        this.second = warning;
        this.flags = i;
        this.first = str;
    }
}
