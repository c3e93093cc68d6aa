/*
 * Moves the selection to the current TV channel while the menu is visible. z lists the labels of
 * the EnrichedChannels in the start args and looks up currentTvChannelId among them after passing
 * it through ug.l_2.r1 and ug.l_2.Q0. When found and different from the label in channelIdState,
 * it clears tileIdState, stores the index in indexState and writes the label into tvChannelIdState
 * and channelIdState.
 */
package app.livetv;

import java.util.ArrayList;
import java.util.List;

public final class SelectionApplier extends cg.i_2 implements lg.f_2 {
    public final LiveTvStartArgs $args;
    public final q0.u0_2 channelIdState;
    public final q0.u0_2 tileIdState;
    public final q0.y0_2 indexState;
    public final q0.u0_2 tvChannelIdState;

    public SelectionApplier(LiveTvStartArgs liveTvStartArgs, q0.u0_2 mutableState, q0.u0_2 mutableState2, q0.y0_2 mutableIntState, q0.u0_2 mutableState3, ag.d_2 continuation) {
        super(2, continuation);
        this.$args = liveTvStartArgs;
        this.channelIdState = mutableState;
        this.tileIdState = mutableState2;
        this.indexState = mutableIntState;
        this.tvChannelIdState = mutableState3;
    }

    @Override
    public final Object n(Object object, Object object2) {
        SelectionApplier selectionApplier = (SelectionApplier) this.v((ag.d_2) object2, (wg.a0_2) object);
        vf.b0_2 unit = vf.b0_2.a;
        selectionApplier.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object object) {
        SelectionApplier selectionApplier = new SelectionApplier(this.$args, this.channelIdState, this.tileIdState, this.indexState, this.tvChannelIdState, continuation);
        return selectionApplier;
    }

    @Override
    public final Object z(Object object) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        LiveTvStartArgs liveTvStartArgs = this.$args;
        vf.b0_2 unit = vf.b0_2.a;
        // Nothing changes while the args are not visible.
        if (liveTvStartArgs.visible) {
            List channels = liveTvStartArgs.channels;
            // Labels are collected in channel order, so an index into this list is also an index
            // into channels.
            ArrayList collection = new ArrayList(wf.q_2.t(channels, 10));
            for (EnrichedChannel enrichedChannel : (Iterable<EnrichedChannel>) channels) {
                collection.add(enrichedChannel.source.getLabel());
            }
            float barSpacing = CatalogMenuKt.barSpacing;
            q0.u0_2 channelIdState = this.channelIdState;
            String value = (String) channelIdState.getValue();
            String string = liveTvStartArgs.currentTvChannelId;
            // Index of the current channel, only when it is set and differs from the shown one.
            Integer index;
            if (string != null) {
                String string3 = ug.l_2.r1(string).toString();
                if (string3 != null) {
                    if (ug.l_2.Q0(string3)) {
                        string3 = null;
                    }
                    // Example: labels [A, B, C] with A shown and current C give index 2; current
                    // A, or a label D not in the list, leaves index null.
                    if (string3 != null && !string3.equals(value)) {
                        int indexOf = collection.indexOf(string3);
                        index = indexOf;
                        if (indexOf < 0) {
                            index = null;
                        }
                    } else {
                        index = null;
                    }
                } else {
                    index = null;
                }
            } else {
                index = null;
            }
            if (index != null) {
                int n2 = index;
                this.tileIdState.setValue(null);
                this.indexState.i(n2);
                String label = ((EnrichedChannel) channels.get(n2)).source.getLabel();
                this.tvChannelIdState.setValue(label);
                // channelIdState is written last; once it equals the current label, a later run
                // stops at the equality check and changes nothing.
                channelIdState.setValue(((EnrichedChannel) channels.get(n2)).source.getLabel());
            }
        }
        return unit;
    }
}
