package app.settings;

/**
 * Calls a() on the player once. There is no try block here, so a throw from a() propagates, unlike
 * in ReleasePlayerJob.
 */
public final class PlayerStopJob extends cg.i_2 implements lg.f_2 {
    public final g1.m_2 $player;

    public PlayerStopJob(g1.m_2 player, ag.d_2 continuation) {
        super(2, continuation);
        this.$player = player;
    }

    @Override
    public final Object n(Object o, Object o1) {
        wg.a0_2 coroutineScope = (wg.a0_2) o;
        PlayerStopJob playerStopJob = (PlayerStopJob) v((ag.d_2) o1, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        playerStopJob.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // The incoming argument is dropped because nothing here reads it.
        return new PlayerStopJob(this.$player, continuation);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        this.$player.a();
        return vf.b0_2.a;
    }
}
