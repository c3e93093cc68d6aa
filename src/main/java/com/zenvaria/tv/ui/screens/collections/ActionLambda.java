package com.zenvaria.tv.ui.screens.collections;

import app.playback3.ContextAction;
import components.ContextActionsKt;

/**
 * Kinds 0 and 1 render item as a MediaItem. Any other kind renders it as a ContextAction. item
 * must match its kind or the cast throws ClassCastException.
 */
public final class ActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object item;
    public final boolean flag;

    /**
     * The first int i is ignored. i2 becomes kind.
     */
    public ActionLambda(int i, int i2, Object obj, boolean z) {
        this.kind = i2;
        this.item = obj;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Every branch passes 1 to updateChangedFlags, whatever obj2 holds.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                com.zenvaria.tv.data.model.MediaItem mediaItem = (com.zenvaria.tv.data.model.MediaItem) this.item;
                boolean z = this.flag;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderMediaItem(
                        mediaItem, z, composer, updateChangedFlags);

                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                com.zenvaria.tv.data.model.MediaItem mediaItem2 = (com.zenvaria.tv.data.model.MediaItem) this.item;
                boolean z2 = this.flag;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderMediaItem(
                        mediaItem2, z2, composer2, updateChangedFlags2);

                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                ContextAction contextAction = (ContextAction) this.item;
                boolean z3 = this.flag;
                ContextActionsKt.renderContextAction(contextAction, z3, composer3, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
