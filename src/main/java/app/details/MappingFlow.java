/*
 * A Flow that maps another flow: every collect call builds a new MappedFlowCollector around the
 * downstream collector with the stored profile and flag, then collects the upstream into it.
 * classId only chooses the collector's last argument: 0 for classId 0 and 1 for any other value.
 */
package app.details;

import com.zenvaria.tv.data.model.Profile;

public final class MappingFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;
    public final Profile profile;
    public final boolean flag;

    public MappingFlow(kotlinx.coroutines.flow.Flow flow, Profile profile, boolean flag, int classId) {
        this.classId = classId;
        this.upstream = flow;
        this.profile = profile;
        this.flag = flag;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (classId) {
            case 0:
                MappedFlowCollector collector = new MappedFlowCollector(flowCollector, this.profile, this.flag, 0);
                Object objB = this.upstream.collect(collector, continuation);
                // COROUTINE_SUSPENDED is passed back so the caller suspends too; any other result
                // from the upstream is replaced by Unit.
                return objB != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objB;
            default:
                MappedFlowCollector collector2 = new MappedFlowCollector(flowCollector, this.profile, this.flag, 1);
                Object objB2 = this.upstream.collect(collector2, continuation);
                return objB2 != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? kotlin.Unit.INSTANCE : objB2;
        }
    }
}
