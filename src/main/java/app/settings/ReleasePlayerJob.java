package app.settings;

import android.os.SystemClock;

public final class ReleasePlayerJob extends cg.i_2 implements lg.f_2 {
    public Object L$0;
    public final boolean $editingUrl;
    public final g1.m_2 $player;
    public final q0.z0_2 $cooldownUntil$delegate;

    public ReleasePlayerJob(boolean z, g1.m_2 player, q0.z0_2 cooldownUntil, ag.d_2 continuation) {
        super(2, continuation);
        this.$editingUrl = z;
        this.$player = player;
        this.$cooldownUntil$delegate = cooldownUntil;
    }

    @Override
    public final Object n(Object o, Object o1) {
        wg.a0_2 coroutineScope = (wg.a0_2) o;
        ReleasePlayerJob releasePlayerJob = (ReleasePlayerJob) v((ag.d_2) o1, coroutineScope);
        vf.b0_2 unit = vf.b0_2.a;
        releasePlayerJob.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object result) {
        g1.m_2 player = this.$player;
        q0.z0_2 cooldownUntil = this.$cooldownUntil$delegate;
        ReleasePlayerJob releasePlayerJob = new ReleasePlayerJob(this.$editingUrl, player, cooldownUntil, continuation);
        releasePlayerJob.L$0 = result;
        return releasePlayerJob;
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        wg.a0_2 coroutineScope = (wg.a0_2) this.L$0;
        vf.b0_2 unit = vf.b0_2.a;
        // Nothing happens while the URL is being edited.
        if (!this.$editingUrl) {
            g1.m_2 player = this.$player;
            try {
                player.a();
            } catch (Throwable th) {
                androidx.leanback.transition.c_2.l(th);
            }
            // elapsedRealtime is monotonic, so wall-clock changes don't move the window. At 10 000
            // ms the cooldown ends at 10 150 ms.
            long cooldownUntil = SystemClock.elapsedRealtime() + 150L;
            q0.e0_2 scrollContainer = SettingsScreensKt.LocalScrollContainer;
            this.$cooldownUntil$delegate.i(cooldownUntil);
        }
        return unit;
    }
}
