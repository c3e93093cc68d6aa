/*
 * Gson TypeToken that captures List<? extends OffsetSample>, keeping the element type available at
 * runtime for deserialization.
 */
package com.zenvaria.tv.data.repository;

import com.google.gson.reflect.TypeToken;
import java.util.List;

public final class OffsetSampleListTypeToken extends TypeToken<List<? extends OffsetSample>> {
    public OffsetSampleListTypeToken() {
    }

    public OffsetSampleListTypeToken(int i) {
    }
}
