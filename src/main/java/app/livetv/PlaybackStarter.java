/*
 * Callback that starts playback of a stored stream URL and title at a stored position by calling
 * PlayerRunner.startPlayback with the composer it receives.
 */
package app.livetv;

public final class PlaybackStarter implements lg.f_2 {
    public final String url;
    public final String title;
    public final long position;
    public final c1.l_2 context;
    public final int changed;
    public PlaybackStarter(String url, String title, long position, c1.l_2 context, int changed) { this.url = url; this.title = title; this.position = position; this.context = context; this.changed = changed; }
    /**
     * The first argument is cast to q0.n_2 and the second must be an Integer. changed | 1 goes
     * through q0.o_2.f0 before the call.
     */
    @Override public final Object n(Object obj, Object obj2) { q0.n_2 composer = (q0.n_2) obj; ((Integer) obj2).intValue(); int updateChangedFlags = q0.o_2.f0(this.changed | 1); String streamUrl = this.url; long position = this.position; c1.l_2 context = this.context; PlayerRunner.startPlayback(streamUrl, this.title, position, context, composer, updateChangedFlags); return vf.b0_2.a; }
}
