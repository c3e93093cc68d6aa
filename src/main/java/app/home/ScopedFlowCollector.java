package app.home;

/**
 * Collects the upstream flow through a {@link GuideSettingsCollector} bound to the view model.
 */
public final class ScopedFlowCollector implements kotlinx.coroutines.flow.Flow {

    public final int type;

    public final kotlinx.coroutines.flow.Flow upstream;

    public final HomeViewModel viewModel;

    public ScopedFlowCollector(kotlinx.coroutines.flow.Flow flow, HomeViewModel homeViewModel, int i) {
        this.type = i;
        this.upstream = flow;
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        // Both branches wrap the downstream collector the same way and differ only in the mode
        // given to GuideSettingsCollector, so any type other than 0 gets mode 1.
        switch (this.type) {
            case 0:
                GuideSettingsCollector guideSettingsCollector = new GuideSettingsCollector(flowCollector, this.viewModel, 0);
                Object result = this.upstream.collect(guideSettingsCollector, continuation);
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // The suspension marker is passed back unchanged so the caller suspends too; any
                // other result is replaced by kotlin.Unit.INSTANCE.
                return result == suspended ? result : unit;
            default:
                GuideSettingsCollector guideSettingsCollector2 = new GuideSettingsCollector(flowCollector, this.viewModel, 1);
                Object result2 = this.upstream.collect(guideSettingsCollector2, continuation);
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                return result2 == suspended2 ? result2 : unit2;
        }
    }
}
