/*
 * Captures List<? extends Episode> as a Gson TypeToken for reading JSON arrays; the int
 * constructor ignores its argument.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Episode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MediaListTypeToken2 extends TypeToken<List<? extends Episode>> {
    public MediaListTypeToken2() {
    }

    public MediaListTypeToken2(int i) {
    }
}
