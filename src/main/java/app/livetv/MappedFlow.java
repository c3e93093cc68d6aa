/*
 * Adapts one or two flows into a single zg.g_2 whose b method does the collecting. Kind 0 comes
 * from the key-and-source constructor and collects upstream through a new ah.j0_2 built from the
 * collector, key, source and the constant 1. Kind 1 comes from the two-flow constructor and passes
 * both flows, the zg.l0.q factory and a zg.k0 built from the transform to ah.c_2.a.
 */
package app.livetv;

public final class MappedFlow implements zg.g_2 {
    // 0: maps the upstream flow with a key, 1: combines two flows
    public final int kind;
    public final zg.g_2 upstream;
    public final Object extra;
    public final Object handler;

    public MappedFlow(zg.g_2 upstream, String key, d.l_2 source) {
        this.kind = 0;
        this.upstream = upstream;
        this.extra = key;
        this.handler = source;
    }

    @Override
    public final Object b(zg.h collector, ag.d_2 continuation) {
        Object unit = vf.b0_2.a;
        Object handler = this.handler;
        Object extra = this.extra;
        zg.g_2 upstream = this.upstream;
        switch (kind) {
            case 0:
                {
                    d.l_2 source = (d.l_2) handler;
                    String key = (String) extra;
                    Object result = upstream.b(new ah.j0_2(collector, key, source, 1), continuation);
                    // A suspended marker is returned as is so the caller suspends; any other
                    // result is replaced with the unit value.
                    return result == bg.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
            default:
                {
                    zg.g_2[] flows = {upstream, (zg.g_2) extra};
                    zg.l0 arrayFactory = zg.l0.q;
                    cg.i_2 transform = (cg.i_2) handler;
                    Object result = ah.c_2.a(continuation, arrayFactory, new zg.k0((lg.g_2) transform, null),
                            collector, flows);
                    return result == bg.a_2.COROUTINE_SUSPENDED ? result : unit;
                }
        }
    }

    public MappedFlow(zg.g_2 upstream, zg.g_2 other, lg.g_2 transform) {
        this.kind = 1;
        this.upstream = upstream;
        this.extra = other;
        this.handler = (cg.i_2) transform;
    }
}
