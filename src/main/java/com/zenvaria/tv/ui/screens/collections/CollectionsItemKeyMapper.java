/*
 * Maps one value to another according to kind. It either turns an index into a string key for a
 * list item, or turns a ChannelEntry into a copy carrying the stored list.
 */
package com.zenvaria.tv.ui.screens.collections;

import com.zenvaria.tv.data.model.MediaItem;
import app.details.ChannelEntry;
import app.playback.SearchScreenKt;

import java.util.List;

public final class CollectionsItemKeyMapper implements lg.d_2 {
    public final int kind;
    public final List list;

    public CollectionsItemKeyMapper(int i, List list) {
        this.kind = i;
        this.list = list;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            // Builds the key from the element's string form and its index, so element "abc" at
            // index 2 gives "abc_2". An index outside the list throws IndexOutOfBoundsException.
            case 0:
                int iIntValue = ((Integer) obj).intValue();
                return this.list.get(iIntValue) + "_" + iIntValue;
            case 1:
                ChannelEntry channelEntry = (ChannelEntry) obj;
                // Returns a new entry through copy$default with this.list in one argument
                // position. The other positional values are placeholders, and whether they are
                // used rests on the trailing masks.
                return ChannelEntry.copy$default(channelEntry, null, null, null, null, false, null, null, null, null, 0, null, 0, null, null, null, this.list, null, false, false, false, false, false, null, false, null, null, null, null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null, null, null, null, null, -131073, -1, 31);
            case 2:
                ChannelEntry channelEntry2 = (ChannelEntry) obj;
                // Works like kind 1, but places this.list at a different argument position with a
                // different first mask, so a different field of the copy takes the list.
                return ChannelEntry.copy$default(channelEntry2, null, null, null, null, false, null, null, null, null, 0, null, 0, this.list, null, null, null, null, false, false, false, false, false, null, false, null, null, null, null, false, false, false, null, null, null, 0, 0, false, false, null, false, null, null, null, null, null, null, null, null, 0, 0, null, null, null, null, null, null, 0L, null, null, null, null, null, -16385, -1, 31);
            // Any kind other than 0, 1 or 2 lands here. It casts the list element at the given
            // index to MediaItem before building the key.
            default:
                int iIntValue2 = ((Integer) obj).intValue();
                return SearchScreenKt.buildItemKey((MediaItem) this.list.get(iIntValue2), iIntValue2);
        }
    }
}
