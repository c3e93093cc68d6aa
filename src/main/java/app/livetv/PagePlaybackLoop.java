package app.livetv;

import java.util.List;

public final class PagePlaybackLoop extends cg.i_2 implements lg.f_2 {
    public final List $pageItems;
    public final int $index;
    public final lg.d_2 $onFirst;
    public final lg.d_2 $onSecond;
    public final lg.d_2 $onError;
    public final lg.f_2 $block;
    public final q0.u0_2 $pageSlot;

    public PagePlaybackLoop(List list, int i, lg.d_2 function1, lg.d_2 function12, lg.d_2 function13, lg.f_2 function2, q0.u0_2 mutableState, ag.d_2 continuation) {
        super(2, continuation);
        this.$pageItems = list;
        this.$index = i;
        this.$onFirst = function1;
        this.$onSecond = function12;
        this.$onError = function13;
        this.$block = function2;
        this.$pageSlot = mutableState;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        vf.b0_2 unit = vf.b0_2.a;
        ((PagePlaybackLoop) v((ag.d_2) obj2, scope)).z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        return new PagePlaybackLoop(this.$pageItems, this.$index, this.$onFirst, this.$onSecond, this.$onError, this.$block, this.$pageSlot, continuation);
    }

    /**
     * Handles a pending selection request at most once, and only if it falls within this page.
     */
    @Override
    public final Object z(Object obj) {
        bg.a_2 coroutineSingletons = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        LiveTvGridSelectionRequest value = (LiveTvGridSelectionRequest) this.$pageSlot.getValue();
        vf.b0_2 unit = vf.b0_2.a;
        if (value != null) {
            // absolutePosition counts across all pages, and $index is this page's first position.
            // For example, 25 - 20 selects item 5 here.
            EnrichedChannel enrichedChannel = (EnrichedChannel) wf.o_2.S(value.absolutePosition - this.$index, this.$pageItems);
            if (enrichedChannel == null) {
                // The request is left in $pageSlot when no item matches here.
                return unit;
            }
            // The request is cleared before any callback runs, so it cannot be handled twice.
            this.$pageSlot.setValue(null);
            if (value.longPress) {
                // On a long press, a result above 1 sends the channel to $onSecond. A result of 1
                // or less sends the source id to $onError instead.
                if (((Number) this.$onFirst.b(enrichedChannel)).intValue() > 1) {
                    this.$onSecond.b(enrichedChannel);
                } else {
                    String channelId = enrichedChannel.source.getId();
                    this.$onError.b(channelId);
                }
            } else {
                // A short press passes the channel, with a null second argument.
                this.$block.n(enrichedChannel, null);
            }
        }
        return unit;
    }
}
