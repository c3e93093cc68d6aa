/*
 * Creates one of three objects, picked by the id fixed at construction.
 */
package com.zenvaria.tv.data.repository;

public final class ProviderFactory {

    public final int $r8$classId;

    public ProviderFactory(int $r8$classId) {
        this.$r8$classId = $r8$classId;
    }

    public final java.lang.Object create() {
        // 0 yields an IptvPlaylistEntry with blank strings, 1 a ChannelSync, and any other id,
        // such as 7, a ChannelStore.
        switch ($r8$classId) {
            case 0:
                return new IptvPlaylistEntry(-8, "", "", "", null, null);
            case 1:
                return new ChannelSync(0);
            default:
                return new ChannelStore(0);
        }
    }
}
