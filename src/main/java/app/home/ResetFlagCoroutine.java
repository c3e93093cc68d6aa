/*
 * Coroutine that unlocks a PlayerStateHolder's lock unless force is set and expired is not. n
 * creates a fresh instance through v, runs its z once with vf.b0_2.a and returns vf.b0_2.a.
 */
package app.home;

public final class ResetFlagCoroutine extends cg.i_2 implements lg.f_2 {
    public final boolean expired;
    public final boolean force;
    public final PlayerStateHolder source;

    public ResetFlagCoroutine(boolean z, boolean z2, PlayerStateHolder playerStateHolder, ag.d_2 continuation) {
        super(2, continuation);
        this.force = z;
        this.expired = z2;
        this.source = playerStateHolder;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 coroutineScope = (wg.a0_2) obj;
        ResetFlagCoroutine resetFlagCoroutine = (ResetFlagCoroutine) v((ag.d_2) obj2, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        resetFlagCoroutine.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new ResetFlagCoroutine(this.force, this.expired, this.source, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        // The reset is skipped only when force is true and expired is false; force false, or force
        // and expired both true, go on to the unlock.
        if (this.force && !this.expired) {
            return vf.b0_2.a;
        }
        PlayerStateHolder playerStateHolder = this.source;
        // The state is set to FALSE only when isLocked reports true, so an unlocked state is not
        // written again.
        if (playerStateHolder.lock.isLocked()) {
            playerStateHolder.lock.state.setValue(Boolean.FALSE);
        }
        return vf.b0_2.a;
    }
}
