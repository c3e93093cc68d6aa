/*
 * Re-invokes PlayerRunner.sync with the two stored booleans and a composer.
 */
package app.livetv;

public final class SyncTask implements lg.f_2 {
    public final boolean forceSync;
    public final boolean parentalEnabled;

    /**
     * The constructor takes parentalEnabled before forceSync, after an ignored mask, and sync
     * receives them in that same order.
     */
    public SyncTask(int defaultMask, boolean parentalEnabled, boolean forceSync) {
        this.parentalEnabled = parentalEnabled;
        this.forceSync = forceSync;
    }

    @Override
    public final Object n(Object o, Object o2) {
        q0.n_2 composer = (q0.n_2) o;
        ((Integer) o2).getClass();
        int changedStateFlags = q0.o_2.f0(1);

        PlayerRunner.sync(parentalEnabled, forceSync, composer, changedStateFlags);

        return vf.b0_2.a;
    }
}
