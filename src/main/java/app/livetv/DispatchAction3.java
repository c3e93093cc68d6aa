package app.livetv;

public final class DispatchAction3 implements kotlin.jvm.functions.Function2 {
    public final int $changed;
    public final boolean $expanded;
    public final boolean $enabled;
    public final androidx.compose.ui.Modifier $modifier;
    public final androidx.compose.runtime.internal.ComposableLambda $content;

    /**
     * The first int argument is not stored. Only the second one selects the branch in invoke.
     */
    public DispatchAction3(boolean bl, boolean bl2, androidx.compose.ui.Modifier modifier, androidx.compose.runtime.internal.ComposableLambda composableLambda, int n, int n2) {
        this.$changed = n2;
        this.$expanded = bl;
        this.$enabled = bl2;
        this.$modifier = modifier;
        this.$content = composableLambda;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Both branches make the same call, so the value of $changed does not change behaviour
        // here.
        switch (this.$changed) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                // The flag is always built from the constant 3073. The incoming Integer is cast
                // and null-checked, then ignored.
                int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                CatalogMenuKt.AnimatedSectionRow(this.$expanded, this.$enabled, this.$modifier, this.$content, composer, n);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                CatalogMenuKt.AnimatedSectionRow(this.$expanded, this.$enabled, this.$modifier, this.$content, composer, n);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
