package app.livetv;

public final class SyncTask implements kotlin.jvm.functions.Function2 {
    public final boolean forceSync;
    public final boolean parentalEnabled;

    /**
     * defaultMask is ignored. The flags passed to sync always come from the constant 1.
     */
    public SyncTask(int defaultMask, boolean parentalEnabled, boolean forceSync) {
        this.parentalEnabled = parentalEnabled;
        this.forceSync = forceSync;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o2).getClass();
        int changedStateFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

        PlayerRunner.sync(parentalEnabled, forceSync, composer, changedStateFlags);

        return kotlin.Unit.INSTANCE;
    }
}
