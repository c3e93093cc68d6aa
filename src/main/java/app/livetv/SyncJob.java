/*
 * Starts one sync: d() passes the eight stored values to CollectionUtils.startSync in constructor
 * order, followed by null and false.
 */
package app.livetv;

public final class SyncJob implements lg.a_2 {
    public final lg.d_2 context;
    public final String[] names;
    public final String[] paths;
    public final String url;
    public final lg.d_2 parent;
    public final wg.d1_2[] steps;
    public final wg.a0_2 config;
    public final q0.u0_2 scope;

    public SyncJob(lg.d_2 context, String[] names, String[] paths, String url, lg.d_2 parent, wg.d1_2[] steps, wg.a0_2 config, q0.u0_2 scope) {
        this.context = context;
        this.names = names;
        this.paths = paths;
        this.url = url;
        this.parent = parent;
        this.steps = steps;
        this.config = config;
        this.scope = scope;
    }

    @Override
    public final Object d() {
        // The last two arguments are fixed, so every call from this job passes null and false
        // whatever the stored values are.
        CollectionUtils.startSync(this.context, this.names, this.paths, this.url, this.parent, this.steps, this.config, this.scope, null, false);
        return vf.b0_2.a;
    }
}
