/*
 * Callback object that calls MatchUiKt.ScheduleNotice for a stored OpeningGate, taking the
 * composer from its first argument.
 */
package app.livetv;

public final class ComposeBlock implements lg.f_2 {
    public final OpeningGate state;
    public final int changed;
    public final int kind;
    public ComposeBlock(OpeningGate state, int changed, int kind) { this.kind = kind; this.state = state; this.changed = changed; }
    /**
     * Whatever kind holds, the call passes changed | 1 through q0.o_2.f0. The second argument must
     * be an Integer, or the cast throws ClassCastException.
     */
    @Override public final Object n(Object obj, Object obj2) { int kind = this.kind; q0.n_2 composer = (q0.n_2) obj; ((Integer) obj2).intValue(); switch (kind) { case 0: { int updateChangedFlags = q0.o_2.f0(this.changed | 1); OpeningGate opening = this.state; MatchUiKt.ScheduleNotice(opening, composer, updateChangedFlags); return vf.b0_2.a; } default: { int updateChangedFlags = q0.o_2.f0(this.changed | 1); OpeningGate opening = this.state; MatchUiKt.ScheduleNotice(opening, composer, updateChangedFlags); return vf.b0_2.a; } } }
}
