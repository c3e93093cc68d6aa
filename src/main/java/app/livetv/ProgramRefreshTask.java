/*
 * Holds the arguments of PlayerRunner.FullscreenGuideRow so n can draw that row again with a given
 * composer. It passes the stored values in constructor order, with flags from q0.o_2.f0(1).
 */
package app.livetv;

public final class ProgramRefreshTask implements lg.f_2 {
    public final FullscreenGuideItem source;
    public final boolean isLive;
    public final long durationMs;
    public final g1.m_2 callback;
    public final boolean autoPlay;
    public final lg.a_2 onDone;

    /**
     * The changed argument is not kept; n builds its own flags value.
     */
    public ProgramRefreshTask(FullscreenGuideItem source, boolean isLive, long durationMs, g1.m_2 callback,
            boolean autoPlay, lg.a_2 onDone, int changed) {
        this.source = source;
        this.isLive = isLive;
        this.durationMs = durationMs;
        this.callback = callback;
        this.autoPlay = autoPlay;
        this.onDone = onDone;
    }

    @Override
    public final Object n(Object o, Object o2) {
        q0.n_2 composer = (q0.n_2) o;
        ((Integer) o2).getClass();
        int changedStateFlags = q0.o_2.f0(1);
        PlayerRunner.FullscreenGuideRow(source, isLive, durationMs, callback, autoPlay, onDone, composer, changedStateFlags);
        return vf.b0_2.a;
    }
}
