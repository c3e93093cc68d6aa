/*
 * Holds the suspended state of HomeViewModel.fetchLiveStatus, with fields for its view model,
 * channel, item, stream URL and filter. On resume it stores the result, sets the top bit of state
 * and calls fetchLiveStatus again with this continuation.
 */
package app.home;

import com.zenvaria.tv.data.model.MediaItem;

public final class ResolveContinuation extends cg.c_2 {
    public HomeViewModel viewModel;
    public String channelId;
    public String channelName;
    public MediaItem item;
    public String streamUrl;
    public ChannelFilter filter;
    public Object result;
    public int state;

    public ResolveContinuation(final ag.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object z(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return HomeViewModel.fetchLiveStatus(null, null, null, null, null, null, this);
    }
}
