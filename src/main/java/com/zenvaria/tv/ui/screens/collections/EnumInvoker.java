package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.SortOrder;
import com.zenvaria.tv.data.repository.CollectionKey;

import app.livetv.CollectionUtils;
import quality.ResolutionQuality;
import app.ui.AppUtils;

/**
 * Five render targets. The meaning of handler and target changes per variant: in 0 and 1 handler
 * is the kotlin.jvm.functions.Function1, in 2 handler is a String label.
 */
public final class EnumInvoker implements kotlin.jvm.functions.Function2 {
    // Selects which composable this lambda invokes.
    public final int variant;
    public final Object subject;
    public final Object target;
    public final Object handler;
    public final boolean flag;
    public final int changed;

    /**
     * Used for variants 3 and 4. For 3 subject and target are kotlin.jvm.functions.Function0 actions; for 4 subject is a
     * String and handler the kotlin.jvm.functions.Function0.
     */
    public EnumInvoker(Object subject, boolean flag, Object target, kotlin.Function handler, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.target = target;
        this.handler = handler;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt2.LibraryFilterTabs((CollectionKey) this.subject, (kotlin.jvm.functions.Function1) this.handler, (androidx.compose.ui.Modifier) this.target, this.flag, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                CollectionsScreenKt2.SortTabs((SortOrder) this.subject, (kotlin.jvm.functions.Function1) this.handler, (androidx.compose.ui.Modifier) this.target, this.flag, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int qualityFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // handler carries the String label and target the action, as the variant-2
                // constructor stores them.
                ResolutionQuality.QualityOption((androidx.compose.ui.graphics.vector.ImageVector) this.subject, (String) this.handler, this.flag, (kotlin.jvm.functions.Function0) this.target, composer3, qualityFlags);
                return kotlin.Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                CollectionUtils.MenuActionRow((kotlin.jvm.functions.Function0) this.subject, this.flag, (kotlin.jvm.functions.Function0) this.target, (kotlin.jvm.functions.Function1) this.handler, composer4, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            // Catches variant 4 and any other unlisted value.
            default:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int noticeFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppUtils.kidsNoticeButton((String) this.subject, this.flag, (androidx.compose.ui.Modifier) this.target, (kotlin.jvm.functions.Function0) this.handler, composer5, noticeFlags);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Only for variants 0 and 1. value must be a CollectionKey for 0 or a SortOrder for 1; any
     * other enum fails the cast in invoke.
     */
    public EnumInvoker(Enum value, kotlin.jvm.functions.Function1 function1, androidx.compose.ui.Modifier modifier, boolean flag, int changed, int variant) {
        this.variant = variant;
        this.subject = value;
        this.handler = function1;
        this.target = modifier;
        this.flag = flag;
        this.changed = changed;
    }

    /**
     * Variant 2: the label goes into handler and the action into target.
     */
    public EnumInvoker(androidx.compose.ui.graphics.vector.ImageVector imageVector, String str, boolean flag, kotlin.jvm.functions.Function0 action, int changed) {
        this.variant = 2;
        this.subject = imageVector;
        this.handler = str;
        this.flag = flag;
        this.target = action;
        this.changed = changed;
    }
}
