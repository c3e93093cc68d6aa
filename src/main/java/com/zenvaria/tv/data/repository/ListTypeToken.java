/*
 * A Gson TypeToken capturing List<? extends MediaItem>; both constructors do nothing, and the int
 * argument is unused.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class ListTypeToken extends TypeToken<List<? extends MediaItem>> {

    public ListTypeToken() {
    }

    public ListTypeToken(int i) {
    }
}
