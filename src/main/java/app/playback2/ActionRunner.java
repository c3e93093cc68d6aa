package app.playback2;

public final class ActionRunner implements kotlin.jvm.functions.Function2 {
    public final int actionKind;
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Only actionKind picks the branch; changedFlags is not stored.
     */
    public ActionRunner(kotlin.jvm.functions.Function0 action, int changedFlags, int actionKind) {
        this.actionKind = actionKind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object object1, Object object2) {
        Integer bits = (Integer) object2;
        bits.intValue();
        // Kind 0 renders PercentLabel with updateChangedFlags(1); every other kind goes to renderAction with
        // updateChangedFlags(7). The incoming int is ignored.
        switch (this.actionKind) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object1;
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                PlaybackUtils.PercentLabel(this.action, composer, updatedFlags);
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object1;
                int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                app.livetv.CollectionUtils.renderAction(this.action, composer, updatedFlags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
