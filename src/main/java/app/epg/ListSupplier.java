/*
 * d builds a new ChannelMatcher on every call. It uses epgList.value when i is 0 and
 * epgList.complement for any other i.
 */
package app.epg;

import lg.a_2;

public final class ListSupplier implements a_2 {

    public final int i;
    public final EpgList epgList;

    public ListSupplier(EpgList epgList, int i) {
        this.i = i;
        this.epgList = epgList;
    }

    @Override
    public final Object d() {
        switch (this.i) {
            case 0:
                return new ChannelMatcher(this.epgList.value);
            default:
                return new ChannelMatcher(this.epgList.complement);
        }
    }
}
