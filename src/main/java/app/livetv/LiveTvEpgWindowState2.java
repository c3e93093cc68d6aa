/*
 * Value holder for a guide window: channel ids in order, programs keyed by channel, and a
 * refreshing flag. Its equals, hashCode and toString also account for a cache flag that is fixed
 * at true. equals compares all three stored fields, and hashCode mixes them so that equal
 * instances hash alike.
 */
package app.livetv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveTvEpgWindowState2 {
    public final List channelIds;
    public final LinkedHashMap programsByChannel;
    public final boolean isRefreshing;

    public LiveTvEpgWindowState2(List channelIds, LinkedHashMap programsByChannel, boolean isRefreshing) {
        this.channelIds = channelIds;
        this.programsByChannel = programsByChannel;
        this.isRefreshing = isRefreshing;
    }

    /**
     * Returns the stored map itself, so a caller that mutates it changes this state and its hash
     * code.
     */
    public final Map getProgramsByChannel() {
        return this.programsByChannel;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the other object must be of this type
        // and have an equal ids list, an equal map and the same refreshing flag.
        if (this != other) {
            if (other instanceof LiveTvEpgWindowState2) {
                LiveTvEpgWindowState2 liveTvEpgWindowState = (LiveTvEpgWindowState2) other;
                List otherChannelIds = liveTvEpgWindowState.channelIds;
                if (this.channelIds.equals(otherChannelIds) && this.programsByChannel.equals(liveTvEpgWindowState.programsByChannel) && this.isRefreshing == liveTvEpgWindowState.isRefreshing) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next term. The refreshing flag adds 1231 when
        // true and 1237 when false, the same values Boolean.hashCode uses.
        int hash = this.channelIds.hashCode() * 31;
        // loadedFromCache is always true, hence the constant 1231
        return ((this.programsByChannel.hashCode() + hash) * 31 + 1231) * 31 + (!this.isRefreshing ? 1237 : 1231);
    }

    @Override
    public final String toString() {
        // The text always prints loadedFromCache=true, which matches the fixed term in hashCode.
        return
                new StringBuilder("LiveTvEpgWindowState(channelIds=").append(this.channelIds).append(", programsByChannel=").append(this.programsByChannel)
                .append(", loadedFromCache=true, isRefreshing=").append(this.isRefreshing).append(")").toString();
    }
}
