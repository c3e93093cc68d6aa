package app.details;

import com.zenvaria.tv.data.model.Profile;

/**
 * Collects upstream through a MappedFlowCollector that carries profile and flag. The collector
 * gets mode 0 for classId 0 and mode 1 for any other classId.
 */
public final class MappingFlow implements zg.g_2 {
    public final int classId;
    public final zg.g_2 upstream;
    public final Profile profile;
    public final boolean flag;

    public MappingFlow(zg.g_2 flow, Profile profile, boolean z, int classId) {
        this.classId = classId;
        this.upstream = flow;
        this.profile = profile;
        this.flag = z;
    }

    @Override
    public final Object b(zg.h flowCollector, ag.d_2 continuation) {
        switch (classId) {
            case 0:
                MappedFlowCollector collector = new MappedFlowCollector(flowCollector, this.profile, this.flag, 0);
                Object objB = this.upstream.b(collector, continuation);
                // Any completed result is replaced by unit. Only the suspended marker passes
                // through, so the caller suspends as well.
                return objB != bg.a_2.COROUTINE_SUSPENDED ? vf.b0_2.a : objB;
            default:
                MappedFlowCollector collector2 = new MappedFlowCollector(flowCollector, this.profile, this.flag, 1);
                Object objB2 = this.upstream.b(collector2, continuation);
                return objB2 != bg.a_2.COROUTINE_SUSPENDED ? vf.b0_2.a : objB2;
        }
    }
}
