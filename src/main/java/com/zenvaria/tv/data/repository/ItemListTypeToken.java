/*
 * Captures List<? extends CastMember> as a Gson TypeToken for reading JSON arrays; the int
 * constructor ignores its argument.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CastMember;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ItemListTypeToken extends TypeToken<List<? extends CastMember>> {
    public ItemListTypeToken() {
    }

    public ItemListTypeToken(int i) {
    }
}
