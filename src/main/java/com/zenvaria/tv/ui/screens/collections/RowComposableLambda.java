package com.zenvaria.tv.ui.screens.collections;

/**
 * Kind 0 (first constructor) calls renderSpacer. Kind 1 (second constructor) passes the same
 * captured values to x3.m_2.a.
 */
public final class RowComposableLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final float scale;
    public final androidx.compose.ui.Modifier.Companion content;
    public final androidx.compose.runtime.internal.ComposableLambda callback;

    /**
     * The trailing int is ignored. This constructor always sets kind to 0.
     */
    public RowComposableLambda(float f, androidx.compose.ui.Modifier.Companion modifierCompanion, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i) {
        this.kind = 0;
        this.scale = f;
        this.content = modifierCompanion;
        this.callback = composableLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                // Both branches pass the fixed value 385 to updateChangedFlags, whatever obj2 holds.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                float f = this.scale;
                androidx.compose.runtime.internal.ComposableLambda composableLambda = this.callback;
                androidx.compose.ui.Modifier.Companion modifierCompanion = this.content;
                com.zenvaria.tv.ui.screens.collections.CollectionsScreenKt.renderSpacer(f, updateChangedFlags, modifierCompanion, composer, composableLambda);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(385);
                float f2 = this.scale;
                androidx.compose.runtime.internal.ComposableLambda composableLambda2 = this.callback;
                androidx.compose.ui.Modifier.Companion modifierCompanion2 = this.content;
                x3.m_2.a(f2, updateChangedFlags2, modifierCompanion2, composer2, composableLambda2);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * The parameter order (modifier before float) is the only thing that selects kind 1 over kind
     * 0.
     */
    public RowComposableLambda(androidx.compose.ui.Modifier.Companion modifierCompanion, float f, androidx.compose.runtime.internal.ComposableLambda composableLambda, int i) {
        this.kind = 1;
        this.content = modifierCompanion;
        this.scale = f;
        this.callback = composableLambda;
    }
}
