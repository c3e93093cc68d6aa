/*
 * Calls BrowseMenuKt.programDetails with the stored session, timestamp and item, and passes the
 * call's first argument as the composer.
 */
package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class PlaybackStarter3 implements lg.f_2 {
    public final EnrichedChannel session;
    public final long timestamp;
    public final ChannelDetails item;
    public final int mode;

    public PlaybackStarter3(EnrichedChannel session, long timestamp, ChannelDetails item, int i) {
        this.session = session;
        this.timestamp = timestamp;
        this.item = item;
        this.mode = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        q0.n_2 composer = (q0.n_2) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on before the conversion, so a mode of 4 reaches f0 as 5.
        int flags = q0.o_2.f0(this.mode | 1);
        BrowseMenuKt.programDetails(this.session, this.timestamp, this.item, composer, flags);
        return vf.b0_2.a;
    }
}
