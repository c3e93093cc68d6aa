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

/**
 * Deferred composable calls that each take a boolean flag. kind picks the target and the casts of
 * first and second, so stored values must match that branch or the cast throws ClassCastException.
 */
public final class DialogComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final int flags;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Kind is fixed at 4. The trailing int is ignored. In this branch flags is passed to
     * renderToggle as its first argument, and updateChangedFlags gets 1.
     */
    public DialogComposableLambda(int i, boolean z, kotlin.jvm.functions.Function0 action, androidx.compose.ui.Modifier modifier, int i2) {
        this.kind = 4;
        this.flags = i;
        this.flag = z;
        this.first = action;
        this.second = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Every branch except kind 4 ORs flags with 1 before passing it on.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                String str = (String) this.second;
                boolean z = this.flag;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.first;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderButton(str, z, action, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DetailEntry detailEntry = (DetailEntry) this.second;
                boolean z2 = this.flag;
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) this.first;
                DetailsScreenKt.renderDetailEntry(detailEntry, z2, action2, composer2, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                boolean z3 = this.flag;
                kotlin.jvm.functions.Function0 action3 = (kotlin.jvm.functions.Function0) this.first;
                DetailsScreenKt.renderDetailItem((DetailItem) this.second, z3, action3, composer3, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                boolean z4 = this.flag;
                kotlin.jvm.functions.Function0 action4 = (kotlin.jvm.functions.Function0) this.first;
                kotlin.jvm.functions.Function0 action5 = (kotlin.jvm.functions.Function0) this.second;
                SearchScreenKt.renderToggleActions(z4, action4, action5, composer4, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                kotlin.jvm.functions.Function0 action6 = (kotlin.jvm.functions.Function0) this.first;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.second;
                int i = this.flags;
                ProfileDialogs.renderToggle(i, this.flag, action6, modifier, composer5, updateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // second is passed as the first String and first as the second String.
                UpdateComposables.renderTextPair((String) this.second, (String) this.first, this.flag, composer6, updateChangedFlags6);
                return kotlin.Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UpdateComposables.renderStatus((StatusInfo) this.second, (StatusDetail) this.first, this.flag, composer7, updateChangedFlags7);
                return kotlin.Unit.INSTANCE;
            // Any kind above 6 lands here and casts second to Float and first to Long.
            default:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                UpdateComposables.renderProgress((Float) this.second, (Long) this.first, this.flag, composer8, updateChangedFlags8);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Used for kinds 0–2, where second is a String, DetailEntry or DetailItem and first the
     * action. Kind comes from i2.
     */
    public DialogComposableLambda(Serializable serializable, boolean z, kotlin.jvm.functions.Function0 action, int i, int i2) {
        this.kind = i2;
        this.second = serializable;
        this.flag = z;
        this.first = action;
        this.flags = i;
    }

    /**
     * Used for kinds 5, 6 and above. obj is stored in second and obj2 in first, so obj reaches
     * each target as its first argument.
     */
    public DialogComposableLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.first = obj2;
        this.flag = z;
        this.flags = i;
    }

    /**
     * Kind is fixed at 3. Both actions are passed in constructor order.
     */
    public DialogComposableLambda(boolean z, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 action2, int i) {
        this.kind = 3;
        this.flag = z;
        this.first = action;
        this.second = action2;
        this.flags = i;
    }
}
