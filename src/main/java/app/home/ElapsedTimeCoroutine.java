/*
 * Reads an elapsed-millis value for a channel and filter inside a coroutine, paired with the
 * details state holder's current flow value. z first asks HomeViewModel.isSelectedItem whether the
 * captured item, channel id and snapshot channel still match. If they do, it builds flags with
 * computeFlags and checks the captured filter with isFeatureEnabled. Only when both checks pass
 * does it read elapsedMillis from the cache maps and return the pair; otherwise it returns null.
 */
package app.home;

import android.os.SystemClock;
import com.zenvaria.tv.data.model.MediaItem;

public final class ElapsedTimeCoroutine extends cg.i_2 implements lg.f_2 {
    public final HomeViewModel $filter;
    public final String $channelId;
    public final String $channelName;
    public final ChannelFilter $provided;
    public final MediaItem $continueWatchingItem;
    public final String $snapshotChannel;

    public ElapsedTimeCoroutine(final HomeViewModel homeViewModel, final String channelId, final String channelName, final ChannelFilter provided, final MediaItem mediaItem, final String s, final ag.d_2 continuation) {
        super(2, continuation);
        this.$filter = homeViewModel;
        this.$channelId = channelId;
        this.$channelName = channelName;
        this.$provided = provided;
        this.$continueWatchingItem = mediaItem;
        this.$snapshotChannel = s;
    }

    @Override
    public final Object n(final Object object, final Object object2) {
        final wg.a0_2 coroutineScope = (wg.a0_2) object;
        // n returns z's result directly, so callers receive the pair or null.
        return ((ElapsedTimeCoroutine) v((ag.d_2) object2, coroutineScope)).z(vf.b0_2.a);
    }

    @Override
    public final ag.d_2 v(final ag.d_2 continuation, final Object object) {
        return new ElapsedTimeCoroutine(this.$filter, this.$channelId, this.$channelName, this.$provided, this.$continueWatchingItem, this.$snapshotChannel, continuation);
    }

    @Override
    public final Object z(final Object object) {
        final bg.a_2 coroutine_SUSPENDED = bg.a_2.COROUTINE_SUSPENDED;
        androidx.leanback.transition.c_2.J(object);
        final MediaItem continueWatchingItem = this.$continueWatchingItem;
        final String snapshotChannel = this.$snapshotChannel;
        final HomeViewModel viewModel = this.$filter;
        final String channelId = this.$channelId;
        if (HomeViewModel.isSelectedItem(viewModel, continueWatchingItem, channelId, snapshotChannel)) {
            // The third argument to computeFlags is always false on this path.
            final Plan computeFlags = viewModel.computeFlags(channelId, this.$channelName, false);
            final ChannelFilter provided = this.$provided;
            if (computeFlags.isFeatureEnabled(provided)) {
                final DetailsStateHolder appCache = viewModel.detailsStateHolder;
                // elapsedRealtime counts from boot and does not jump when the wall clock is
                // changed, which makes it the reference time handed to elapsedMillis.
                final long k = appCache.cacheMaps.elapsedMillis(provided, channelId, SystemClock.elapsedRealtime());
                final Long value = new Long(k);
                // The flow value is cast through Number, so a non-numeric value throws
                // ClassCastException here.
                final int intValue = ((Number) appCache.stateFlow.getValue()).intValue();
                final Integer value2 = new Integer(intValue);
                return new vf.l_2(value, value2);
            }
        }
        // Reached when the item no longer matches the selection or the filter is off, so callers
        // must handle null.
        return null;
    }
}
