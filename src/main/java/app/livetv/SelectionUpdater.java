/*
 * Turns a pending Integer held in channelIdState into a selection inside the loaded channels. When
 * the adjusted index lies in the list, z sets tileIdState to it, clears the pending value and
 * stores that channel's label in indexState; otherwise nothing changes.
 */
package app.livetv;

import java.util.List;

public final class SelectionUpdater extends cg.i_2 implements lg.f_2 {
    public final LiveTvStartArgs $args;
    public final q0.u0_2 channelIdState;
    public final q0.y0_2 tileIdState;
    public final q0.u0_2 indexState;

    public SelectionUpdater(LiveTvStartArgs liveTvStartArgs, q0.u0_2 mutableState, q0.y0_2 mutableIntState, q0.u0_2 mutableState2, ag.d_2 continuation) {
        super(2, continuation);
        this.$args = liveTvStartArgs;
        this.channelIdState = mutableState;
        this.tileIdState = mutableIntState;
        this.indexState = mutableState2;
    }

    @Override
    public final Object n(Object object, Object object2) {
        SelectionUpdater selectionUpdater = (SelectionUpdater) this.v((ag.d_2) object2, (wg.a0_2) object);
        vf.b0_2 unit = vf.b0_2.a;
        selectionUpdater.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        SelectionUpdater selectionUpdater = new SelectionUpdater(this.$args, this.channelIdState, this.tileIdState, this.indexState, continuation);
        return selectionUpdater;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        float barSpacing = CatalogMenuKt.barSpacing;
        q0.u0_2 channelIdState = this.channelIdState;
        Integer value = (Integer) channelIdState.getValue();
        vf.b0_2 unit = vf.b0_2.a;
        if (value != null) {
            int intValue = value;
            LiveTvStartArgs liveTvStartArgs = this.$args;
            // The pending value is an absolute position; convert it into the loaded window.
            int index = intValue - liveTvStartArgs.channelWindowOffset;
            // Example: pending 125 with offset 100 and 50 channels gives index 25 and is applied;
            // pending 160 gives 60 and pending 90 gives -10, and both leave the pending value in
            // place.
            if (index >= 0) {
                List channels = liveTvStartArgs.channels;
                if (index < channels.size()) {
                    this.tileIdState.i(index);
                    // Clearing after the index is set means the pending value is consumed once; a
                    // rerun reads null and does nothing.
                    channelIdState.setValue(null);
                    EnrichedChannel enrichedChannel = (EnrichedChannel) wf.o_2.S(index, channels);
                    if (enrichedChannel != null) {
                        String string = enrichedChannel.source.getLabel();
                        this.indexState.setValue(string);
                    }
                }
            }
        }
        return unit;
    }
}
