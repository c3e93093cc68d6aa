package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;

/**
 * Deferred renderItemCard call for one item and its androidx.compose.ui.Modifier value. Both kinds make the same call,
 * so kind does not change the output.
 */
public final class ItemComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final com.zenvaria.tv.data.model.MediaItem item;
    public final androidx.compose.ui.Modifier state;

    /**
     * The int i is ignored. Only i2 is kept, as kind.
     */
    public ItemComposableLambda(com.zenvaria.tv.data.model.MediaItem mediaItem, androidx.compose.ui.Modifier modifier, int i, int i2) {
        this.kind = i2;
        this.item = mediaItem;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Always passes 1 to updateChangedFlags. obj2 only has to be a Number.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderItemCard(this.item, this.state, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt2.renderItemCard(this.item, this.state, composer2, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
