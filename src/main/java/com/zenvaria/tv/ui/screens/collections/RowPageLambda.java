package com.zenvaria.tv.ui.screens.collections;

/**
 * Deferred call to renderHeroSection with the captured state, scale and callbacks. Both kind
 * values make the same call, so kind never changes what is rendered.
 */
public final class RowPageLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final CollectionHeroState state;
    public final float scale;
    public final kotlin.jvm.functions.Function0 onEvent;
    public final kotlin.jvm.functions.Function1 onRetry;

    /**
     * The int i is not stored. Only i10 is kept, and it becomes kind.
     */
    public RowPageLambda(CollectionHeroState collectionHeroState, float f, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 function1, int i, int i10) {
        this.kind = i10;
        this.state = collectionHeroState;
        this.scale = f;
        this.onEvent = action;
        this.onRetry = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CollectionHeroState collectionHeroState = state;
                float f = scale;
                kotlin.jvm.functions.Function0 action = onEvent;
                kotlin.jvm.functions.Function1 function1 = onRetry;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderHeroSection(collectionHeroState, f, action, function1, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CollectionHeroState collectionHeroState2 = state;
                float f2 = scale;
                kotlin.jvm.functions.Function0 action2 = onEvent;
                kotlin.jvm.functions.Function1 function12 = onRetry;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderHeroSection(collectionHeroState2, f2, action2, function12, composer2, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
