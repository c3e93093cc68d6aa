/*
 * A Flow over a MutableStateFlow. Collecting it wraps the downstream collector in a ModeCollector
 * and collects the state flow into that wrapper. The variant picks the mode number given to
 * ModeCollector: 0 gives 5, 1 gives 16, any other value gives 17.
 */
package app.home;

import kotlin.coroutines.Continuation;
import app.ui.auth.ModeCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowEmitterAdapter implements Flow {
    public final int variant;
    public final MutableStateFlow $this_unsafeTransform;

    public FlowEmitterAdapter(MutableStateFlow receiver, int variant) {
        this.variant = variant;
        this.$this_unsafeTransform = receiver;
    }

    /**
     * Each collect call builds its own ModeCollector, so separate collectors share only the
     * underlying state flow. The downstream collector receives values only through that wrapper.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (variant) {
            case 0:
                {
                    ModeCollector modeCollector = new ModeCollector(collector, 5);
                    this.$this_unsafeTransform.collect(modeCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            case 1:
                {
                    ModeCollector modeCollector = new ModeCollector(collector, 16);
                    this.$this_unsafeTransform.collect(modeCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            default:
                {
                    ModeCollector modeCollector = new ModeCollector(collector, 17);
                    this.$this_unsafeTransform.collect(modeCollector, continuation);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
        }
    }
}
