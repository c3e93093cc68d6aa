/*
 * Holds a primary and a secondary ChannelDetails in final fields; the constructor stores them
 * without null checks.
 */
package app.livetv;

import com.zenvaria.tv.data.model.ChannelDetails;

public final class SourcePair {
    public final ChannelDetails primary;
    public final ChannelDetails secondary;

    public SourcePair(ChannelDetails primary, ChannelDetails secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
