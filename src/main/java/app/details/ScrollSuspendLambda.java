/*
 * Runs one check-and-set step as a coroutine body over two captured states. n makes a fresh
 * instance through v and runs z on it at once with the unit value. z reads the ChannelEntry in
 * $targetColumns and, when it holds a positive selected index and a non-empty item list, passes
 * that index to DetailsScreenKt.setSelectedIndex with $channelId.
 */
package app.details;

import java.util.Collection;

import app.ui.details.DetailsScreenKt;

public final class ScrollSuspendLambda extends cg.i_2 implements lg.f_2 {
    public final q0.u0_2 $targetColumns;
    public final q0.y0_2 $channelId;

    public ScrollSuspendLambda(ag.d_2 continuation, q0.u0_2 targetColumns, q0.y0_2 channelId) {
        super(2, continuation);
        this.$targetColumns = targetColumns;
        this.$channelId = channelId;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        wg.a0_2 scope = (wg.a0_2) obj;
        ScrollSuspendLambda lambda = (ScrollSuspendLambda) v((ag.d_2) obj2, scope);
        vf.b0_2 unit = vf.b0_2.a;
        lambda.z(unit);
        return unit;
    }

    @Override
    public final ag.d_2 v(ag.d_2 continuation, Object obj) {
        // Each call copies only the two states. The scope argument is not kept.
        return new ScrollSuspendLambda(continuation, this.$targetColumns, this.$channelId);
    }

    @Override
    public final Object z(Object obj) {
        bg.a_2 suspended = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(obj);
        q0.r2_2 state = this.$targetColumns;
        // The state is read three times, so each check sees its value at that moment. A
        // selectedIndex of 3 with five items sets 3. A selectedIndex of 0, or an empty list,
        // leaves $channelId unchanged.
        if (((ChannelEntry) state.getValue()).selectedIndex > 0 && !((Collection) ((ChannelEntry) state.getValue()).items).isEmpty()) {
            int selectedIndex = ((ChannelEntry) state.getValue()).selectedIndex;
            DetailsScreenKt.setSelectedIndex(this.$channelId, selectedIndex);
        }
        return vf.b0_2.a;
    }
}
