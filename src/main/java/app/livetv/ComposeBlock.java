package app.livetv;

public final class ComposeBlock implements kotlin.jvm.functions.Function2 {
    public final OpeningGate state;
    public final int changed;
    public final int kind;
    public ComposeBlock(OpeningGate state, int changed, int kind) { this.kind = kind; this.state = state; this.changed = changed; }
    /**
     * Calls ScheduleNotice again with the stored gate and a new composer, after setting bit 0 on
     * the stored changed flags.
     */
    @Override public final Object invoke(Object obj, Object obj2) { int kind = this.kind; androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj; ((Integer) obj2).intValue(); switch (kind) { case 0: { int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1); OpeningGate opening = this.state; MatchUiKt.ScheduleNotice(opening, composer, updateChangedFlags); return kotlin.Unit.INSTANCE; } default: { int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1); OpeningGate opening = this.state; MatchUiKt.ScheduleNotice(opening, composer, updateChangedFlags); return kotlin.Unit.INSTANCE; } } }
}
