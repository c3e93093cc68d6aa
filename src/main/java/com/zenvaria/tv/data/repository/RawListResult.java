/*
 * Pairs a raw string with a list of MediaItem2; both are stored exactly as passed, with no copy or
 * null check.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem2;
import java.util.List;

/** Raw response text together with the parsed items. */
public final class RawListResult {
    private final String raw;

    private final List<MediaItem2> result;

    public RawListResult(String raw, List<MediaItem2> result) {
        this.raw = raw;
        this.result = result;
    }

    public final String getRaw() {
        return raw;
    }

    public final List<MediaItem2> getResult() {
        return result;
    }
}
