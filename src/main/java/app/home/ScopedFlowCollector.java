/*
 * Adapts an upstream flow for the home view model by wrapping each downstream collector in a
 * GuideSettingsCollector before collection starts.
 */
package app.home;

/**
 * Collects the upstream flow through a {@link GuideSettingsCollector} bound to the view model.
 */
public final class ScopedFlowCollector implements zg.g_2 {

    /**
     * Type 0 passes 0 as the wrapper's third argument; any other value passes 1.
     */
    public final int type;

    public final zg.g_2 upstream;

    public final HomeViewModel viewModel;

    public ScopedFlowCollector(zg.g_2 flow, HomeViewModel homeViewModel, int i) {
        this.type = i;
        this.upstream = flow;
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object b(zg.h flowCollector, ag.d_2 continuation) {
        switch (this.type) {
            case 0:
                GuideSettingsCollector guideSettingsCollector = new GuideSettingsCollector(flowCollector, this.viewModel, 0);
                // Collection is delegated straight to upstream. A suspension marker is passed back
                // as is, and any other result is replaced with vf.b0_2.a.
                Object result = this.upstream.b(guideSettingsCollector, continuation);
                bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
                vf.b0_2 unit = vf.b0_2.a;
                return result == suspended ? result : unit;
            default:
                GuideSettingsCollector guideSettingsCollector2 = new GuideSettingsCollector(flowCollector, this.viewModel, 1);
                Object result2 = this.upstream.b(guideSettingsCollector2, continuation);
                bg.a_2 suspended2 = bg.a_2.COROUTINE_SUSPENDED;
                vf.b0_2 unit2 = vf.b0_2.a;
                return result2 == suspended2 ? result2 : unit2;
        }
    }
}
